/*
 * Shows an exit screen with ads and promoted apps. onCreate chooses which ads to load from
 * Vid_MyApplication.adConfigs.get(0), and only when the network is up and AdConfig.adsEnabled is
 * set. It can place a banner or a native ad, and it preloads an interstitial for the "yes" button.
 * bindViews then wires both buttons and fills a three-column grid of promoted apps. It uses the
 * list shared through Vid_Start_Activity.AdItem, or fetches one on a background task first. "Yes"
 * shows a loaded interstitial whose dismissal leads to Vid_ThankyouActivity, or goes there
 * directly; "no" returns to Vid_Start_Activity.
 */
package com.media.videodownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vid_AdViewExit extends Activity implements View.OnClickListener {

    /**
     * List behind the grid. bindViews and setupRecycler replace it with the shared list from
     * getAdList; fetchAds appends to whatever list it holds at that moment and republishes it with
     * setAdList.
     */
    ArrayList<Vid_Start_Activity.AdItem> adItems = new ArrayList<>();
    /**
     * Native template view; loadNativeAd makes it visible only once an ad has arrived.
     */
    Vid_TemplateView nativeAdView;
    RecyclerView adRecyclerView;
    ImageView noButton, yesButton;

    /**
     * Created only by loadAdmobInterstitial, so it is null whenever that path did not run; onClick
     * checks for null before showing it.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Created only by loadFbInterstitial; null otherwise, which onClick checks before isAdLoaded.
     */
    private com.facebook.ads.InterstitialAd fbInterstitial;

    /**
     * The activity itself, set in onCreate before any loader, adapter or click handler reads it.
     */
    private Context appContext;
    /**
     * "success" value of the last ad-list response; entries are parsed only when it is 1.
     */
    int success = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.vid_adview_layout_exit);

        nativeAdView = findViewById(R.id.my_template);
        appContext = this;

        // Offline, or with ads disabled, no ad loader runs, so both interstitial fields stay null.
        if (isNetworkAvailable()) {
            if (AdConfig.adsEnabled) {
                // adConfigs.get(0) throws if no config entry was loaded. Both checkAd values lead
                // to the same choices below, and any other value loads nothing.
                if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                    if (Vid_MyApplication.adConfigs.get(0).nativeAdFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).nativeAdMode.equals("fb")) {
                            // Mode "fb" puts a banner into adViewContainer instead of filling the
                            // native template.
                            loadFbBanner();
                        } else if (Vid_MyApplication.adConfigs.get(0).nativeAdMode.equals("admob")) {
                            loadNativeAd();
                        }
                    }

                    // Preloads the interstitial now, so it can already be loaded by the time "yes"
                    // is pressed.
                    if (Vid_MyApplication.adConfigs.get(0).exitYesFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).exitYesMode.equals("fb")) {
                            loadFbInterstitial();
                        } else if (Vid_MyApplication.adConfigs.get(0).exitYesMode.equals("admob")) {
                            loadAdmobInterstitial();
                        }
                    }

                } else if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {
                    if (Vid_MyApplication.adConfigs.get(0).nativeAdFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).nativeAdMode.equals("fb")) {
                            loadFbBanner();
                        } else if (Vid_MyApplication.adConfigs.get(0).nativeAdMode.equals("admob")) {
                            loadNativeAd();
                        }
                    }
                    if (Vid_MyApplication.adConfigs.get(0).exitYesFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).exitYesMode.equals("fb")) {
                            loadFbInterstitial();
                        } else if (Vid_MyApplication.adConfigs.get(0).exitYesMode.equals("admob")) {
                            loadAdmobInterstitial();
                        }

                    }
                }
            }
        }

        // Runs after the ad requests have started, so building the grid does not wait on them.
        bindViews();

        // The dialog is closed after a fixed 2.5 seconds, however far the ads or the grid have
        // got.
        final ProgressDialog dialog = ProgressDialog.show(this, "Loading", "Please wait....", true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, dismiss is skipped and the dialog stays open.
                    Thread.sleep(2500);
                    dialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Called when the ad list is empty. Its body is empty, so the grid is left without an adapter
     * and shows nothing.
     */
    private void onNoAdsAvailable() {
    }

    /**
     * Reads the shared list again so it sees entries that fetchAds has just published; an empty
     * list means no adapter is set.
     */
    private void setupRecycler() {
        adItems = Vid_Start_Activity.AdItem.getAdList();
        boolean isAdsAvailable = adItems.size() > 0;
        if (isAdsAvailable) {
            adRecyclerView = (RecyclerView) findViewById(R.id.ad_exit_recycle_view);
            adRecyclerView.setHasFixedSize(true);
            // The grid is fixed-size and frozen, so it does not scroll; all items must fit the
            // space the layout gives it.
            adRecyclerView.setLayoutFrozen(true);

            // Three columns filled row by row; for example, 7 items take three rows of 3, 3 and 1.
            LinearLayoutManager manager = new GridLayoutManager(this, 3);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            adRecyclerView.setLayoutManager(manager);


            AdExitAdapter adapter = new AdExitAdapter(appContext, adItems);
            adRecyclerView.setAdapter(adapter);

            // click listener
            ItemClickHelper.addTo(adRecyclerView).setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, int position, View v) {
                    // The position indexes adItems, which is the same list object the adapter was
                    // given, so positions match what is shown.
                    openAppPage(adItems.get(position).getAppName(), adItems.get(position).getPackageName());
                }
            });
        } else {
            onNoAdsAvailable();
        }
    }

    /**
     * Reports the click in the background first, then opens the market: link. If no app handles
     * it, ActivityNotFoundException falls back to the web store URL. Only packageName shapes the
     * report and both links.
     */
    private void openAppPage(String appName, String packageName) {
        new ReportClickTask().execute(packageName);
        try {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + packageName));
            appContext.startActivity(intent);

        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(
                    android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + packageName));
            appContext.startActivity(intent);

        }
    }

    /**
     * Runs reportClick off the main thread with params[0] as the clicked package; nothing is done
     * with the result.
     */
    private class ReportClickTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            reportClick(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);

        }
    }

    /**
     * Binds each AdItem to a vid_adview_listitem_exit row. The context argument is not kept; icons
     * load through the activity's appContext.
     */
    public class AdExitAdapter extends RecyclerView.Adapter<AdViewHolder> {
        ArrayList<Vid_Start_Activity.AdItem> items = new ArrayList<>();

        public AdExitAdapter(Context context, ArrayList<Vid_Start_Activity.AdItem> items) {
            // Keeps the caller's list object, not a copy, so it shares positions with the
            // activity's adItems.
            this.items = items;
        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vid_adview_listitem_exit, viewGroup, false);
            return new AdViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {

            Vid_Start_Activity.AdItem item = items.get(position);
            // Picasso fetches the icon URL asynchronously and sets it on the row's image when it
            // arrives.
            Picasso.with(appContext).load(item.getAppIcon()).into(holder.imageView);
            holder.titleView.setText(item.getAppName());
            // The single-argument setTextSize uses sp units.
            holder.titleView.setTextSize(12);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * fetchAds runs on a worker thread. onPostExecute runs on the main thread, where setupRecycler
     * may touch views.
     */
    private class LoadAdsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            setupRecycler();
        }
    }

    /**
     * Posts this app's package name and expects JSON with "success" and a "data" array. Each entry
     * needs app_name, app_desc, package_name and app_icon. A protocol, IO or JSON error is
     * swallowed and leaves the list with whatever entries were added before it.
     */
    private void fetchAds() {
        HttpClient httpClient = new DefaultHttpClient();
        // server() may replace the scheme and host with the one set by the system property.
        HttpPost postRequest = new HttpPost(Vid_MyApplication.server("http://203.0.113.10/prank_adservice/getalladsnew.php"));
        try {
            // The capacity of 3 is only a sizing hint; a single pair is added.
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
                    3);
            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));

            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(postRequest);

            String responseStr = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + responseStr);

            JSONObject jsonObject = new JSONObject(responseStr);
            success = jsonObject.getInt("success");

            if (success == 1) {
                JSONArray arr = jsonObject.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject c = arr.getJSONObject(i);

                    String app_name = c.getString("app_name");
                    // read but not used; a missing key still aborts parsing
                    c.getString("app_desc");
                    String app_package = c.getString("package_name");
                    String app_icon_url = c.getString("app_icon");

                    Vid_Start_Activity.AdItem item = new Vid_Start_Activity.AdItem();
                    item.setAppName(app_name);
                    item.setPackageName(app_package);
                    item.setAppIcon(app_icon_url);

                    adItems.add(item);
                    // Republishing after every entry keeps the shared list current even if a later
                    // entry fails to parse.
                    Vid_Start_Activity.AdItem.setAdList(adItems);
                }
            }
        } catch (ClientProtocolException e1) {
        } catch (IOException e1) {
        } catch (JSONException e) {
        }
    }

    /**
     * Sends the source package, the clicked package and adtype "2"; the response is only logged.
     */
    private void reportClick(String packageName) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost postRequest = new HttpPost(Vid_MyApplication.server("http://203.0.113.10/prank_adservice/updatedownloadcount.php"));
        try {
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
                    3);
            nameValuePairs.add(new BasicNameValuePair("frompackagename", appContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", packageName));
            nameValuePairs.add(new BasicNameValuePair("adtype", "2"));

            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(postRequest);

            String responseStr = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + responseStr);


        } catch (ClientProtocolException e1) {
        } catch (IOException e1) {
        } finally {
            // Runs on success and on failure, releasing the client's connections either way.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Loads a fresh request into admobInterstitial, which loadAdmobInterstitial must already have
     * created and given a unit id.
     */
    private void requestAdmobAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = builder.build();

        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Both buttons route to onClick. A non-empty shared list builds the grid at once; otherwise
     * LoadAdsTask fetches the list first and builds the grid when it finishes.
     */
    private void bindViews() {

        this.yesButton = (ImageView) findViewById(R.id.btnyes);
        this.noButton = (ImageView) findViewById(R.id.btnno);

        this.yesButton.setOnClickListener(this);
        this.noButton.setOnClickListener(this);

        adItems = Vid_Start_Activity.AdItem.getAdList();

        boolean isAdsAvailable = adItems.size() > 0;
        if (isAdsAvailable) {
            setupRecycler();
        } else {
            new LoadAdsTask().execute();
        }
    }

    /**
     * The interstitial is created even when ads are off or config is missing. In those cases it
     * gets no unit id and no request, so isLoaded stays false and "yes" goes straight to the
     * thank-you screen.
     */
    public void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.configLoaded) {
                    admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);

                    // Closing the ad opens Vid_ThankyouActivity and requests another ad, so a
                    // later show would have fresh content.
                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            Intent intent;
                            if (Vid_MyApplication.adConfigs.get(0).checkLocalAd) {
                                intent = new Intent(Vid_AdViewExit.this, Vid_ThankyouActivity.class);
                            } else {
                                intent = new Intent(Vid_AdViewExit.this, Vid_ThankyouActivity.class);
                            }

                            // CLEAR_TOP finishes the activities above an existing
                            // Vid_ThankyouActivity in the task instead of stacking a second copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            requestAdmobAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    requestAdmobAd();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counts as online only when there is an active network that is both available and connected.
     * Any exception is logged and the method returns false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isAvailable()
                    && activeNetwork.isConnected();
            return isConnected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * Places a 320x50 banner built with config entry 0's fbExitBanner id into adViewContainer. Any
     * exception, such as a missing container, is swallowed and no banner appears.
     */
    public void loadFbBanner() {
        try {
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            AdView adView = new AdView(this, Vid_MyApplication.adConfigs.get(0).fbExitBanner, AdSize.BANNER_320_50);
            // Add the ad view to your activity layout
            adContainer.addView(adView);
            // Request an ad
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Uses config entry 0's fbExitYesInter id. The load starts at once so that isAdLoaded can be
     * true by the time "yes" is pressed.
     */
    public void loadFbInterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, Vid_MyApplication.adConfigs.get(0).fbExitYesInter);
        // Set listeners for the Interstitial Ad
        try {
            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    Intent intent;
                    if (Vid_MyApplication.adConfigs.get(0).checkLocalAd) {
                        intent = new Intent(Vid_AdViewExit.this, Vid_ThankyouActivity.class);
                    } else {
                        intent = new Intent(Vid_AdViewExit.this, Vid_ThankyouActivity.class);
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    fbInterstitial.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });

            fbInterstitial.loadAd();
        } catch (Exception e) {
        }

    }

    /**
     * Initializes MobileAds with AdConfig.admobAppId and requests one unified native ad for
     * AdConfig.admobNativeId. The template keeps its laid-out visibility until the callback fills
     * it.
     */
    public void loadNativeAd() {
        MobileAds.initialize(this, AdConfig.admobAppId);
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, AdConfig.admobNativeId);
        builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            @SuppressLint("NewApi")
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd adicon) {
                nativeAdView.setVisibility(View.VISIBLE);

                // A builder with nothing set gives the template's default styling.
                NativeAdStyle styles = new NativeAdStyle.Builder().build();

                nativeAdView.setStyles(styles);
                nativeAdView.setNativeAd(adicon);
            }
        });
        com.google.android.gms.ads.AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * No super call, so the activity is not finished; the two buttons are the only way out.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * "Yes" while online shows a loaded interstitial of the configured mode; without one it opens
     * Vid_ThankyouActivity directly. Offline it only shows a toast. "No" goes back to
     * Vid_Start_Activity.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnyes:
                if (isNetworkAvailable()) {
                    // If checkAd is neither "admob" nor "fb", pressing "yes" while online does
                    // nothing.
                    if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {

                        if (Vid_MyApplication.adConfigs.get(0).exitYesFlag) {
                            if (Vid_MyApplication.adConfigs.get(0).exitYesMode.equals("fb")) {
                                // Showing the ad does not navigate here; its dismissal callback
                                // opens the thank-you screen.
                                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                                    fbInterstitial.show();
                                } else {
                                    intent = new Intent(appContext, Vid_ThankyouActivity.class);
                                    startActivity(intent);
                                }
                            } else if (Vid_MyApplication.adConfigs.get(0).exitYesMode.equals("admob")) {
                                // Matches loadAdmobInterstitial, which sets a unit id and requests
                                // an ad only once config has loaded.
                                if (AdConfig.configLoaded) {
                                    if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                        admobInterstitial.show();
                                    } else {
                                        intent = new Intent(appContext, Vid_ThankyouActivity.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    intent = new Intent(appContext, Vid_ThankyouActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            intent = new Intent(appContext, Vid_ThankyouActivity.class);
                            startActivity(intent);
                        }

                    } else if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {

                        if (Vid_MyApplication.adConfigs.get(0).exitYesFlag) {
                            if (Vid_MyApplication.adConfigs.get(0).exitYesMode.equals("fb")) {
                                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                                    fbInterstitial.show();
                                } else {
                                    intent = new Intent(appContext, Vid_ThankyouActivity.class);
                                    startActivity(intent);
                                }
                            } else if (Vid_MyApplication.adConfigs.get(0).exitYesMode.equals("admob")) {
                                if (AdConfig.configLoaded) {
                                    if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                        admobInterstitial.show();
                                    } else {
                                        intent = new Intent(appContext, Vid_ThankyouActivity.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    intent = new Intent(appContext, Vid_ThankyouActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            intent = new Intent(appContext, Vid_ThankyouActivity.class);
                            startActivity(intent);
                        }

                    }
                } else {
                    // Offline, the user stays on this screen.
                    Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.btnno:
                // CLEAR_TOP finishes this screen and anything else above an existing
                // Vid_Start_Activity in the task.
                intent = new Intent(appContext, Vid_Start_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                break;
        }
    }
}
