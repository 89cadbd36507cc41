/*
 * Fetches the app's ad configuration from the server and exposes it through static fields.
 * start(listener) stores a callback and posts the package name. On a response with success 1, each
 * element of "data" becomes an AppConfig appended to adConfigs, and element 0's admob ids, links
 * and the configLoaded flag are copied into AdConfig. The listener fires once, after the whole
 * array has parsed; screens such as the exit screen then read adConfigs.get(0). MultiDex is
 * installed while the base context is attached.
 */
package com.media.videodownloader;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vid_MyApplication extends  Application {

    /**
     * Scratch fields for the element being parsed; after the loop they hold the last element's
     * values.
     */
    boolean checkLocalAd, nativeAdFlag, bannerAdFlag, splashFlag, tapToStartFlag, startTwoShowingFlag, tapToStartTwoFlag, fiveBtnFlag, exitYesFlag, detailShowingFlag;
    String checkAd, nativeAdMode, bannerAdMode, splashMode, tapToStartMode, startTwoShowingMode, tapToStartTwoMode, fiveBtnMode, exitYesMode, detailShowingMode;

    /**
     * loadConfig only appends, so calling start twice adds the entries again while index 0 stays
     * the first load's element 0.
     */
    public static ArrayList<AppConfig> adConfigs = new ArrayList<>();

    /**
     * Every server address passes through here. The "videodownloader.server" setting (a system
     * property), when set, replaces the scheme and host, so that a local stand-in answers.
     */
    public static String server(String url) {
        String base = System.getProperty("videodownloader.server");
        return base == null ? url : url.replaceFirst("^https?://[^/]+", base);
    }

    /**
     * One async client serves the config request, whose result arrives later through the handler.
     */
    com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
    /**
     * "success" value of the last config response; the array is parsed only when it is 1.
     */
    int success = 0;

    /**
     * Set by start before the request goes out; may be null, which the callback checks.
     */
    private ConfigListener listener;

    public interface ConfigListener {
        void onConfigLoaded();
    }

    /**
     * Posts the package name and parses the reply asynchronously; nothing here waits for it.
     */
    private void loadConfig() {

        RequestParams params = new RequestParams();
        params.put("packagename", getApplicationContext().getPackageName());

        httpClient.post(server("http://203.0.113.10/kptal/mediaentertainment.php"), params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());

                try {
                    // Re-parses the received object from its string form.
                    JSONObject jsonObject = new JSONObject(response+"");
                    success = jsonObject.getInt("success");

                    // With any other value nothing is stored and the listener is never called.
                    if (success == 1) {
                        JSONArray arr = jsonObject.getJSONArray("data");

                        // A missing key or a wrong type throws JSONException and ends the loop.
                        // Elements already appended stay; the listener is not called, and if
                        // element 0 failed, AdConfig.configLoaded stays unchanged.
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject c = arr.getJSONObject(i);
                            Log.i("ARRAY : ", ""+c);
                            // getBoolean accepts JSON booleans and the strings "true" or "false"
                            // in any case; other values throw.
                            checkLocalAd = c.getBoolean("check_localad");
                            checkAd = c.getString("check_ad");

                            String admobAppId = c.getString("admob_appid");
                            String admobInterstitialID = c.getString("admob_interid");
                            String admobBannerId = c.getString("admob_bannerid");
                            String admobNativeId = c.getString("admob_nativeid");

                            nativeAdMode = c.getString("nativeadmode");
                            nativeAdFlag = c.getBoolean("nativeadflag");
                            String fbNativeStartAd = c.getString("fb_nativestartad");
                            String fbHomeNativeAd = c.getString("fb_homenativead");

                            bannerAdMode = c.getString("banneradmode");
                            bannerAdFlag = c.getBoolean("banneradflag");
                            String fbStartBanner = c.getString("fb_startbanner");
                            String fbInAppBanner = c.getString("fb_inappbanner");
                            String fbExitBanner = c.getString("fb_exitbanner");

                            splashMode = c.getString("splashmode");
                            splashFlag = c.getBoolean("splashflag");
                            String fbSplashInter = c.getString("fb_splash_inter");

                            tapToStartMode = c.getString("taptostartmode");
                            tapToStartFlag = c.getBoolean("taptostartflag");
                            String fbTapToStartInter = c.getString("fb_taptostartinter");

                            startTwoShowingMode = c.getString("starttwoshowingmode");
                            startTwoShowingFlag = c.getBoolean("starttwoshowingflag");
                            String fbStartTwoShowingInter = c.getString("fb_starttwoshowinginter");

                            tapToStartTwoMode = c.getString("taptostarttwomode");
                            tapToStartTwoFlag = c.getBoolean("taptostarttwoflag");
                            String fbTapToStartTwoInter = c.getString("fb_taptostarttwointer");

                            fiveBtnMode = c.getString("fivebtnmode");
                            fiveBtnFlag = c.getBoolean("fivebtnflag");
                            String fbFiveBtnInter = c.getString("fb_fivebtninter");

                            exitYesMode = c.getString("exityesmode");
                            exitYesFlag = c.getBoolean("exityesflag");
                            String fbExitYesInter = c.getString("fb_exityesinter");

                            detailShowingMode = c.getString("detailshowingmode");
                            detailShowingFlag = c.getBoolean("detailshowingflag");
                            String fbDetailShowingInter = c.getString("fb_detailshowinginter");

                            String moreapps = c.getString("moreapps");
                            String privacypolicy = c.getString("privacypolicy");

                                AppConfig config = new AppConfig();

                                config.setCheckLocalAd(checkLocalAd);
                                config.setCheckAd(checkAd);

                                config.setAdmobAppId(admobAppId);
                                config.setAdmobInterId(admobInterstitialID);
                                config.setAdmobBannerId(admobBannerId);
                                config.setAdmobNativeId(admobNativeId);

                                config.setNativeAdMode(nativeAdMode);
                                config.setNativeAdFlag(nativeAdFlag);

                                config.setFbNativeStartAd(fbNativeStartAd);
                                config.setFbHomeNativeAd(fbHomeNativeAd);

                                config.setBannerAdMode(bannerAdMode);
                                config.setBannerAdFlag(bannerAdFlag);

                                config.setFbStartBanner(fbStartBanner);
                                config.setFbInAppBanner(fbInAppBanner);
                                config.setFbExitBanner(fbExitBanner);

                                config.setSplashMode(splashMode);
                                config.setSplashFlag(splashFlag);

                                config.setFbSplashInter(fbSplashInter);

                                config.setTapToStartMode(tapToStartMode);
                                config.setTapToStartFlag(tapToStartFlag);

                                config.setFbTapToStartInter(fbTapToStartInter);

                                config.setStartTwoShowingMode(startTwoShowingMode);
                                config.setStartTwoShowingFlag(startTwoShowingFlag);

                                config.setFbStartTwoShowingInter(fbStartTwoShowingInter);

                                config.setTapToStartTwoMode(tapToStartTwoMode);
                                config.setTapToStartTwoFlag(tapToStartTwoFlag);

                                config.setFbTapToStartTwoInter(fbTapToStartTwoInter);

                                config.setFiveBtnMode(fiveBtnMode);
                                config.setFiveBtnFlag(fiveBtnFlag);

                                config.setFbFiveBtnInter(fbFiveBtnInter);

                                config.setExitYesMode(exitYesMode);
                                config.setExitYesFlag(exitYesFlag);

                                config.setFbExitYesInter(fbExitYesInter);

                                config.setDetailShowingMode(detailShowingMode);
                                config.setDetailShowingFlag(detailShowingFlag);

                                config.setFbDetailShowingInter(fbDetailShowingInter);

                                config.setMoreApps(moreapps);
                                config.setPrivacyPolicy(privacypolicy);

                            // Only element 0 feeds AdConfig. Setting configLoaded here lets the
                            // exit screen's admob interstitial get a unit id.
                            if (i == 0) {
                                AdConfig.admobInterstitialId = admobInterstitialID;
                                AdConfig.admobBannerId = admobBannerId;
                                AdConfig.admobNativeId = admobNativeId;
                                AdConfig.admobAppId = admobAppId;
                                AdConfig.moreApps = moreapps;
                                AdConfig.privacyPolicy = privacypolicy;
                                AdConfig.configLoaded = true;
                            }

                                // Appended only after every key of this element has been read, so
                                // adConfigs never holds a half-filled entry.
                                Vid_MyApplication.adConfigs.add(config);

                            }
                        // Runs once after all elements have parsed, so the listener sees adConfigs
                        // complete.
                        if(listener != null) {
                            listener.onConfigLoaded();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The listener is stored before the request starts, so a quick reply can still reach it.
     */
    public void start(ConfigListener configListener) {
        this.listener  = configListener;
        loadConfig();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed during attachBaseContext, before the application runs any code that needs
        // classes from secondary dex files.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
