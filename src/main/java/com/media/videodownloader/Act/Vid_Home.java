/*
 * Runs the app's home screen, where five image menus each open one feature screen. The
 * configuration in Vid_MyApplication.adConfigs.get(0) and AdConfig decides whether a banner, a
 * native ad and a full-screen interstitial are loaded, and whether each one comes from the Google
 * Mobile Ads SDK or the Facebook ads SDK. onCreate starts the chosen ad loaders and then wires the
 * menu taps. A tap stores its index (0 to 4) in selectedTab and pendingTab, then either shows an
 * interstitial that has already loaded or opens the target screen at once. When an interstitial
 * closes, its listener reads the stored index, opens the screen the tap would have opened, and
 * requests a fresh ad for the next tap.
 */
package com.media.videodownloader.Act;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.media.videodownloader.DownloadedVideos.Vid_VideoFolder;
import com.media.videodownloader.FB_Saver.Vid_AppDownloadsActivity;
import com.media.videodownloader.FB_Saver.Vid_InstaDownloadActivity;
import com.media.videodownloader.R;
import com.media.videodownloader.Vid_MyApplication;
import com.media.videodownloader.Vid_TemplateView;
import com.media.videodownloader.VimeoDownload.Vid_SearchActivity;
import com.media.videodownloader.AdConfig;
import com.media.videodownloader.NativeAdStyle;
import com.media.videodownloader.statusdownloader.Vid_StatusActivity;
import com.media.videodownloader.data.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab indexes used throughout: 0 sets AppState.mode to 1 and opens Vid_StatusActivity, 1 opens
 * Vid_AppDownloadsActivity, 2 opens Vid_InstaDownloadActivity, 3 opens Vid_SearchActivity and 4
 * opens Vid_VideoFolder. Tabs 1 and 2 open only while isInternetConnected reports a connection,
 * and tabs 3 and 4 set source to "vimeo" first. The same mapping is repeated in each tap handler
 * and in both interstitial close listeners, so a change to one tab must be made in all of those
 * places.
 */
public class Vid_Home extends AppCompatActivity {
    /**
     * Set to "vimeo" just before tab 3 or tab 4 opens its screen. It is a field of this activity
     * and is not put into the Intent that starts the screen.
     */
    String source;
    ImageView downloadMenu, creationMenu, instaMenu, favouriteMenu, vimeoMenu;
    // Menu tapped last; read again once an interstitial has been closed
    int selectedTab;
    /**
     * Every tap gives this the same value as selectedTab. The Facebook interstitial's dismiss
     * listener reads this field, while the AdMob close listener reads selectedTab.
     */
    int pendingTab;
    /**
     * Public status code that this class only writes. It becomes 3 whenever the status screen (tab
     * 0) is about to open, and 4 when tab 1 or tab 2 is refused because there is no connection.
     */
    public int pendingStatus;
    /**
     * The container receives the inflated Facebook native ad unit, and nativeAdView holds that
     * unit so it can be registered for clicks with the ad.
     */
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    /**
     * The Facebook native ad being loaded. onAdLoaded compares the callback's ad with this field
     * before it fills any views.
     */
    private NativeAd nativeAd;
    /**
     * The Facebook interstitial. It is assigned only by loadFacebookInterstitial and stays null
     * otherwise, which is why each tap handler tests it for null before calling isAdLoaded.
     */
    private InterstitialAd interstitialAd;

    /**
     * The AdMob interstitial. It is null until loadAdMobInterstitial runs, and it is created
     * without an ad unit, listener or request when ads are off or the config has not loaded.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Template for the AdMob native ad. loadNativeAd hides it, and it becomes visible only when an
     * AdMob native ad arrives in loadAdMobNative.
     */
    Vid_TemplateView templateView;

    /**
     * Builds the Facebook native ad UI: it inflates the unit into native_ad_container, adds the
     * AdChoices badge, copies the ad's texts into the unit's views and registers the unit for
     * clicks. It is called only from onAdLoaded, after the ad's data is available.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        // Detaches any views registered earlier, so the ad ends up bound only to the unit inflated
        // below.
        nativeAd.unregisterView();
        this.nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // attachToRoot is false, so the inflated unit itself is returned rather than its parent;
        // the addView call right after this attaches it.
        this.nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.vid_fb_ad_unit, this.nativeAdContainer, false);
        this.nativeAdContainer.addView(this.nativeAdView);
        ((LinearLayout) findViewById(R.id.native_ad_container)).addView(new AdChoicesView(this, nativeAd, true), 0);
        // These lookups search the whole activity hierarchy. They find the unit's children only
        // because the unit was added to the container above, so moving them before that addView
        // would make them return null.
        AdIconView adIconView = (AdIconView) findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the button respond to taps; the body, social context and sponsored
        // label are shown but are not registered as clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.nativeAdView, nativeAdMedia, adIconView, clickableViews);
    }

    /**
     * Hides the AdMob template first, because this path fills native_ad_container instead, and
     * then requests a Facebook native ad using the fbHomeNativeAd id from the first config.
     */
    private void loadNativeAd() {
        templateView.setVisibility(View.GONE);
        this.nativeAd = new NativeAd(this, Vid_MyApplication.adConfigs.get(0).fbHomeNativeAd);
        this.nativeAd.setAdListener(new NativeAdListener() {

            public void onAdLoaded(Ad ad) {
                // The identity check ignores a callback for any ad other than the one now held in
                // the field, so a response from a replaced ad is dropped.
                if (Vid_Home.this.nativeAd != null && Vid_Home.this.nativeAd == ad) {
                    Vid_Home.this.populateNativeAd(Vid_Home.this.nativeAd);
                }
            }

            // Load failures are ignored, so the container stays empty and the template stays
            // hidden.
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }
        });
        // The listener is set before loadAd, so onAdLoaded is in place for the first response.
        this.nativeAd.loadAd();
    }

    /**
     * Used for the first load and for the reload after each close. It adds a test device id to the
     * request and then loads it into the current adMobInterstitial, so that field must already be
     * set.
     */
    private void requestAdMobInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        this.adMobInterstitial.loadAd(builder.build());
    }

    /**
     * Creates a new AdMob interstitial on every call. The unit id, the close listener and the
     * first request are added only when AdConfig.adsEnabled and AdConfig.configLoaded are both
     * true. Any exception during that setup is swallowed, which leaves the field set but possibly
     * without a request, so taps then open screens directly.
     */
    public void loadAdMobInterstitial() {
        this.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.configLoaded) {
                    this.adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    // The listener must be in place before the first request, because onAdClosed
                    // is what opens the tapped screen after the ad is dismissed.
                    this.adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        @SuppressLint({"WrongConstant"})
                        public void onAdClosed() {
                            // Finishes the tap that showed this ad: selectedTab names the screen
                            // to open. Both checkLocalAd branches take the same steps for each
                            // tab, so the flag does not change the outcome here.
                            if (Vid_MyApplication.adConfigs.get(0).checkLocalAd) {
                                if (Vid_Home.this.selectedTab == 0) {
                                    Vid_Home.this.pendingStatus = 3;
                                    try {
                                        AppState.mode = 1;
                                        Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Tab 1 needs a connection again at close time. When offline it
                                // shows the toast, sets pendingStatus to 4, and the return also
                                // skips requestAdMobInterstitial at the end, so this close does
                                // not request another ad.
                                if (Vid_Home.this.selectedTab == 1) {
                                    if (Vid_Home.this.isInternetConnected()) {
                                        try {
                                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                        Vid_Home.this.pendingStatus = 4;
                                        return;
                                    }
                                }
                                // Tab 2 follows the same rule: with no connection, the return
                                // leaves the ad without a new request.
                                if (Vid_Home.this.selectedTab == 2) {
                                    if (Vid_Home.this.isInternetConnected()) {
                                        try {
                                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                        Vid_Home.this.pendingStatus = 4;
                                        return;
                                    }
                                }
                                // Tabs 3 and 4 open without a connection check and without a try,
                                // so a failing startActivity here propagates out of the listener.
                                if (Vid_Home.this.selectedTab == 3) {
                                    Vid_Home.this.source = "vimeo";
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                                }
                                if (Vid_Home.this.selectedTab == 4) {
                                    Vid_Home.this.source = "vimeo";
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                                }
                            } else {
                                // Same per-tab steps as the checkLocalAd branch above.
                                if (Vid_Home.this.selectedTab == 0) {
                                    Vid_Home.this.pendingStatus = 3;
                                    try {
                                        AppState.mode = 1;
                                        Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (Vid_Home.this.selectedTab == 1) {
                                    if (Vid_Home.this.isInternetConnected()) {
                                        try {
                                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                        Vid_Home.this.pendingStatus = 4;
                                        return;
                                    }
                                }
                                if (Vid_Home.this.selectedTab == 2) {
                                    if (Vid_Home.this.isInternetConnected()) {
                                        try {
                                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                        Vid_Home.this.pendingStatus = 4;
                                        return;
                                    }
                                }
                                if (Vid_Home.this.selectedTab == 3) {
                                    Vid_Home.this.source = "vimeo";
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                                }
                                if (Vid_Home.this.selectedTab == 4) {
                                    Vid_Home.this.source = "vimeo";
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                                }
                            }
                            // An AdMob interstitial is shown once per load, so a new request after
                            // each close lets a later tap show a fresh ad.
                            Vid_Home.this.requestAdMobInterstitial();
                        }

                        // Nothing reacts to a finished load; tap handlers ask isLoaded at tap time
                        // instead.
                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    // The first request starts here, right after the listener and unit id are set.
                    requestAdMobInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses only the default back handling.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets up the screen in three steps. It chooses and starts the ad loads, but only when
     * checkConnectivity passes and AdConfig.adsEnabled is true. It then shows a short loading
     * dialog and binds the five menus. The menus are bound on every start, online or not, and each
     * tap reads adConfigs.get(0) again at that moment.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_activity_home);
        // Looked up before any ad loader runs, because loadNativeAd hides it and loadAdMobNative
        // later shows it; either would fail on a null field.
        templateView = findViewById(R.id.my_template);
        // The connectivity check gates only the ad loading; the dialog and the menu bindings below
        // run either way.
        if (checkConnectivity()) {
            // With adsEnabled false no ad loads and both interstitial fields stay null. Taps then
            // find no ready ad and open their screens directly, provided checkAd and fiveBtnMode
            // hold known values.
            if (AdConfig.adsEnabled) {
                // Every ad decision comes from adConfigs.get(0), so the list must hold at least
                // one entry before this activity starts, or get(0) throws
                // IndexOutOfBoundsException. checkAd is compared exactly and
                // case-sensitively to "admob" and "fb"; any other value loads no ads.
                if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                    // Under checkAd "admob" the banner is requested before the interstitial and
                    // the native ad. Each format's mode picks its SDK on its own, so bannerAdMode
                    // "fb" together with fiveBtnMode "admob" loads one ad from each SDK.
                    if (Vid_MyApplication.adConfigs.get(0).bannerAdFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).bannerAdMode.equals("fb")) {
                            loadFacebookBanner();
                        } else if (Vid_MyApplication.adConfigs.get(0).bannerAdMode.equals("admob")) {
                            loadAdMobBanner();
                        }
                    }
                    // fiveBtnFlag and fiveBtnMode govern the one interstitial shared by all five
                    // menus. The loader chosen here also decides which field, interstitialAd or
                    // adMobInterstitial, a tap will find loaded.
                    if (Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                            loadFacebookInterstitial();
                        } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                            loadAdMobInterstitial();
                        }
                    }
                    if (Vid_MyApplication.adConfigs.get(0).nativeAdFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).nativeAdMode.equals("fb")) {
                            loadNativeAd();
                        } else if (Vid_MyApplication.adConfigs.get(0).nativeAdMode.equals("admob")) {
                            loadAdMobNative();
                        }
                    }
                } else if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {
                    // Under checkAd "fb" the same three formats are loaded, in the order
                    // interstitial, native, banner.
                    if (Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                            loadFacebookInterstitial();
                        } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                            loadAdMobInterstitial();
                        }
                    }
                    if (Vid_MyApplication.adConfigs.get(0).nativeAdFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).nativeAdMode.equals("fb")) {
                            loadNativeAd();
                        } else if (Vid_MyApplication.adConfigs.get(0).nativeAdMode.equals("admob")) {
                            loadAdMobNative();
                        }
                    }
                    if (Vid_MyApplication.adConfigs.get(0).bannerAdFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).bannerAdMode.equals("fb")) {
                            loadFacebookBanner();
                        } else if (Vid_MyApplication.adConfigs.get(0).bannerAdMode.equals("admob")) {
                            loadAdMobBanner();
                        }
                    }
                }
            }
        } else {
            // This is the only feedback when the activity starts offline.
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        // An indeterminate dialog is shown on every start, whatever the connection or ad state.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Loading", "Please wait....", true);
        // A background thread sleeps 1600 ms and then dismisses the dialog. If the sleep is
        // interrupted, the catch skips the dismiss and the dialog stays on screen.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1600);
                    progressDialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // View ids map to tab indexes as follows: Download_menu 0, Favourite_menu 1, insta 2,
        // vimeo 3, creation 4.
        this.downloadMenu = (ImageView) findViewById(R.id.Download_menu);
        this.favouriteMenu = (ImageView) findViewById(R.id.Favourite_menu);
        this.instaMenu = (ImageView) findViewById(R.id.insta);
        this.vimeoMenu = (ImageView) findViewById(R.id.vimeo);
        this.creationMenu = (ImageView) findViewById(R.id.creation);
        this.downloadMenu.setOnClickListener(new View.OnClickListener() {
            // Tab 0 handler. Both stored indexes are set before any branch, so the close listeners
            // know which screen to open if an interstitial gets shown.
            public void onClick(View view) {
                // e is assigned only in the catch of the first no-interstitial branch. Every other
                // path returns, which lets the final printStackTrace compile and means it runs
                // only when that startActivity throws.
                Exception e;
                Vid_Home.this.selectedTab = 0;
                Vid_Home.this.pendingTab = 0;
                if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                    // With fiveBtnFlag false no interstitial is used, and the status screen opens
                    // at once.
                    if (!Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        Vid_Home.this.pendingStatus = 3;
                        try {
                            AppState.mode = 1;
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                            return;
                        } catch (Exception ex) {
                            e = ex;
                        }
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                        if (AdConfig.configLoaded) {
                            // Showing the ad hands navigation over to onAdClosed. Without a loaded
                            // ad the screen opens immediately, so a tap never waits for an ad to
                            // arrive.
                            if (Vid_Home.this.adMobInterstitial != null && Vid_Home.this.adMobInterstitial.isLoaded()) {
                                Vid_Home.this.adMobInterstitial.show();
                                return;
                            }
                            Vid_Home.this.pendingStatus = 3;
                            try {
                                AppState.mode = 1;
                                Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }
                        }
                        // Reached when configLoaded is false. The tap opens the screen without
                        // showing an ad.
                        Vid_Home.this.pendingStatus = 3;
                        try {
                            AppState.mode = 1;
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                            return;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                        // The null check matters because interstitialAd is assigned only in
                        // loadFacebookInterstitial. onCreate calls that only when
                        // fiveBtnMode is "fb" and a network is up, so under other
                        // settings the field stays null.
                        if (Vid_Home.this.interstitialAd != null && Vid_Home.this.interstitialAd.isAdLoaded()) {
                            Vid_Home.this.interstitialAd.show();
                            return;
                        }
                        Vid_Home.this.pendingStatus = 3;
                        try {
                            AppState.mode = 1;
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                            return;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                    } else {
                        // Under checkAd "admob", a fiveBtnMode other than "admob" or "fb" makes
                        // the tap do nothing.
                        return;
                    }
                } else if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {
                    // Under checkAd "fb" the outcomes match the branch above, but the "fb" mode is
                    // tested before "admob".
                    if (!Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        Vid_Home.this.pendingStatus = 3;
                        try {
                            AppState.mode = 1;
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                            return;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                        if (Vid_Home.this.interstitialAd != null && Vid_Home.this.interstitialAd.isAdLoaded()) {
                            Vid_Home.this.interstitialAd.show();
                            return;
                        }
                        Vid_Home.this.pendingStatus = 3;
                        try {
                            AppState.mode = 1;
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                            return;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                    } else if (!Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                        return;
                    } else {
                        if (AdConfig.configLoaded) {
                            if (Vid_Home.this.adMobInterstitial != null && Vid_Home.this.adMobInterstitial.isLoaded()) {
                                Vid_Home.this.adMobInterstitial.show();
                                return;
                            }
                            Vid_Home.this.pendingStatus = 3;
                            try {
                                AppState.mode = 1;
                                Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }
                        }
                        Vid_Home.this.pendingStatus = 3;
                        try {
                            AppState.mode = 1;
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                            return;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                    }
                } else {
                    // An unknown checkAd value makes the tap a no-op.
                    return;
                }
                // Reached only from the catch that stored the exception in e.
                e.printStackTrace();
            }
        });
        this.favouriteMenu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                // As in tab 0, e is set only when the no-interstitial startActivity throws.
                Exception e;
                Vid_Home.this.selectedTab = 1;
                Vid_Home.this.pendingTab = 1;
                if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                    if (!Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        if (Vid_Home.this.isInternetConnected()) {
                            try {
                                Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                                return;
                            } catch (Exception ex) {
                                e = ex;
                            }
                        } else {
                            Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                            Vid_Home.this.pendingStatus = 4;
                            return;
                        }
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                        if (AdConfig.configLoaded) {
                            // Showing the ad skips the connection check here, and onAdClosed
                            // performs it after the ad is dismissed.
                            if (Vid_Home.this.adMobInterstitial != null && Vid_Home.this.adMobInterstitial.isLoaded()) {
                                Vid_Home.this.adMobInterstitial.show();
                                return;
                            } else if (Vid_Home.this.isInternetConnected()) {
                                try {
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                                    return;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return;
                                }
                            } else {
                                Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                Vid_Home.this.pendingStatus = 4;
                                return;
                            }
                        } else if (Vid_Home.this.isInternetConnected()) {
                            try {
                                Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }
                        } else {
                            Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                            Vid_Home.this.pendingStatus = 4;
                            return;
                        }
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                        // "fb" mode under checkAd "admob": the Facebook ad is shown if it is
                        // ready; otherwise the screen opens directly when online.
                        if (Vid_Home.this.interstitialAd != null && Vid_Home.this.interstitialAd.isAdLoaded()) {
                            Vid_Home.this.interstitialAd.show();
                            return;
                        } else if (Vid_Home.this.isInternetConnected()) {
                            try {
                                Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }
                        } else {
                            Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                            Vid_Home.this.pendingStatus = 4;
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (!Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {
                    return;
                } else {
                    // With fiveBtnFlag true, fiveBtnMode picks the SDK. With it false, control
                    // falls to the direct open at the bottom of this branch.
                    if (Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                            if (Vid_Home.this.interstitialAd != null && Vid_Home.this.interstitialAd.isAdLoaded()) {
                                Vid_Home.this.interstitialAd.show();
                                return;
                            } else if (Vid_Home.this.isInternetConnected()) {
                                try {
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                                    return;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return;
                                }
                            } else {
                                Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                Vid_Home.this.pendingStatus = 4;
                                return;
                            }
                        } else if (!Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                            return;
                        } else {
                            if (AdConfig.configLoaded) {
                                if (Vid_Home.this.adMobInterstitial != null && Vid_Home.this.adMobInterstitial.isLoaded()) {
                                    Vid_Home.this.adMobInterstitial.show();
                                    return;
                                } else if (Vid_Home.this.isInternetConnected()) {
                                    try {
                                        Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                                        return;
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        return;
                                    }
                                } else {
                                    Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                    Vid_Home.this.pendingStatus = 4;
                                    return;
                                }
                            } else if (Vid_Home.this.isInternetConnected()) {
                                try {
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                                    return;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return;
                                }
                            } else {
                                Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                Vid_Home.this.pendingStatus = 4;
                                return;
                            }
                        }
                    } else if (Vid_Home.this.isInternetConnected()) {
                        try {
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                            return;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                    } else {
                        Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                        Vid_Home.this.pendingStatus = 4;
                        return;
                    }
                }
                // Reached only through the catch of the direct open under checkAd "admob" with
                // fiveBtnFlag false, the one path that does not return.
                e.printStackTrace();
            }
        });
        this.instaMenu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                // Assigned only in the catch of the first direct open; every other path returns
                // before the final printStackTrace.
                Exception e;
                Vid_Home.this.selectedTab = 2;
                Vid_Home.this.pendingTab = 2;
                if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                    if (!Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        if (Vid_Home.this.isInternetConnected()) {
                            try {
                                Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                                return;
                            } catch (Exception ex) {
                                e = ex;
                            }
                        } else {
                            Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                            Vid_Home.this.pendingStatus = 4;
                            return;
                        }
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                        if (AdConfig.configLoaded) {
                            // A loaded ad is shown and the connection check moves to onAdClosed;
                            // otherwise the check happens here.
                            if (Vid_Home.this.adMobInterstitial != null && Vid_Home.this.adMobInterstitial.isLoaded()) {
                                Vid_Home.this.adMobInterstitial.show();
                                return;
                            } else if (Vid_Home.this.isInternetConnected()) {
                                try {
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                                    return;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return;
                                }
                            } else {
                                Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                Vid_Home.this.pendingStatus = 4;
                                return;
                            }
                        } else if (Vid_Home.this.isInternetConnected()) {
                            try {
                                Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }
                        } else {
                            Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                            Vid_Home.this.pendingStatus = 4;
                            return;
                        }
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                        if (Vid_Home.this.interstitialAd != null && Vid_Home.this.interstitialAd.isAdLoaded()) {
                            Vid_Home.this.interstitialAd.show();
                            return;
                        } else if (Vid_Home.this.isInternetConnected()) {
                            try {
                                Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }
                        } else {
                            Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                            Vid_Home.this.pendingStatus = 4;
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (!Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {
                    return;
                } else {
                    // fiveBtnFlag false skips both SDKs and goes to the direct open at the end of
                    // this branch.
                    if (Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                            if (Vid_Home.this.interstitialAd != null && Vid_Home.this.interstitialAd.isAdLoaded()) {
                                Vid_Home.this.interstitialAd.show();
                                return;
                            } else if (Vid_Home.this.isInternetConnected()) {
                                try {
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                                    return;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return;
                                }
                            } else {
                                Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                Vid_Home.this.pendingStatus = 4;
                                return;
                            }
                        } else if (!Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                            return;
                        } else {
                            if (AdConfig.configLoaded) {
                                if (Vid_Home.this.adMobInterstitial != null && Vid_Home.this.adMobInterstitial.isLoaded()) {
                                    Vid_Home.this.adMobInterstitial.show();
                                    return;
                                } else if (Vid_Home.this.isInternetConnected()) {
                                    try {
                                        Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                                        return;
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        return;
                                    }
                                } else {
                                    Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                    Vid_Home.this.pendingStatus = 4;
                                    return;
                                }
                            } else if (Vid_Home.this.isInternetConnected()) {
                                try {
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                                    return;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return;
                                }
                            } else {
                                Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                Vid_Home.this.pendingStatus = 4;
                                return;
                            }
                        }
                    } else if (Vid_Home.this.isInternetConnected()) {
                        try {
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                            return;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                    } else {
                        Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                        Vid_Home.this.pendingStatus = 4;
                        return;
                    }
                }
                // Reached only when the direct open under checkAd "admob" with fiveBtnFlag false
                // throws.
                e.printStackTrace();
            }
        });
        this.vimeoMenu.setOnClickListener(new View.OnClickListener() {
            // Tab 3 handler. There is no connection check and no try around startActivity, and
            // most paths end by falling off the if chain rather than returning.
            public void onClick(View view) {
                Vid_Home.this.selectedTab = 3;
                Vid_Home.this.pendingTab = 3;
                // A checkAd or fiveBtnMode other than "admob" or "fb" leaves
                // this tap with no effect, because those branches are empty.
                if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                    if (!Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        Vid_Home.this.source = "vimeo";
                        Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                        // When configLoaded is false, or no AdMob ad is ready, the search screen
                        // opens directly.
                        if (AdConfig.configLoaded) {
                            if (Vid_Home.this.adMobInterstitial != null && Vid_Home.this.adMobInterstitial.isLoaded()) {
                                Vid_Home.this.adMobInterstitial.show();
                                return;
                            }
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                        } else {
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                        }
                    } else if (!Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                    } else {
                        // Inverted test: the screen opens directly unless the Facebook ad is
                        // ready. When it is ready, showing it hands navigation to
                        // onInterstitialDismissed.
                        if (Vid_Home.this.interstitialAd == null || !Vid_Home.this.interstitialAd.isAdLoaded()) {
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                            return;
                        }
                        Vid_Home.this.interstitialAd.show();
                    }
                } else if (!Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {
                } else {
                    // Under checkAd "fb" the "fb" mode is tested before "admob", and an unknown
                    // mode again does nothing.
                    if (!Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        Vid_Home.this.source = "vimeo";
                        Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                        if (Vid_Home.this.interstitialAd == null || !Vid_Home.this.interstitialAd.isAdLoaded()) {
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                            return;
                        }
                        Vid_Home.this.interstitialAd.show();
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                        if (AdConfig.configLoaded) {
                            if (Vid_Home.this.adMobInterstitial != null && Vid_Home.this.adMobInterstitial.isLoaded()) {
                                Vid_Home.this.adMobInterstitial.show();
                                return;
                            }
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                            return;
                        }
                        Vid_Home.this.source = "vimeo";
                        Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                    }
                }
            }
        });
        this.creationMenu.setOnClickListener(new View.OnClickListener() {
            // Tab 4 handler. It branches the same way as tab 3 but opens Vid_VideoFolder, again
            // without a connection check or a try.
            public void onClick(View view) {
                Vid_Home.this.selectedTab = 4;
                Vid_Home.this.pendingTab = 4;
                if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                    if (!Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        Vid_Home.this.source = "vimeo";
                        Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                        if (AdConfig.configLoaded) {
                            if (Vid_Home.this.adMobInterstitial != null && Vid_Home.this.adMobInterstitial.isLoaded()) {
                                Vid_Home.this.adMobInterstitial.show();
                                return;
                            }
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                        } else {
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                        }
                    } else if (!Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                    } else {
                        // The folder screen opens directly unless the Facebook ad is ready; when
                        // it is, the dismiss listener opens the folder later.
                        if (Vid_Home.this.interstitialAd == null || !Vid_Home.this.interstitialAd.isAdLoaded()) {
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                            return;
                        }
                        Vid_Home.this.interstitialAd.show();
                    }
                } else if (!Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {
                } else {
                    if (!Vid_MyApplication.adConfigs.get(0).fiveBtnFlag) {
                        Vid_Home.this.source = "vimeo";
                        Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("fb")) {
                        if (Vid_Home.this.interstitialAd == null || !Vid_Home.this.interstitialAd.isAdLoaded()) {
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                            return;
                        }
                        Vid_Home.this.interstitialAd.show();
                    } else if (Vid_MyApplication.adConfigs.get(0).fiveBtnMode.equals("admob")) {
                        // With configLoaded false the AdMob ad is never shown, and the folder
                        // opens directly.
                        if (AdConfig.configLoaded) {
                            if (Vid_Home.this.adMobInterstitial != null && Vid_Home.this.adMobInterstitial.isLoaded()) {
                                Vid_Home.this.adMobInterstitial.show();
                                return;
                            }
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                            return;
                        }
                        Vid_Home.this.source = "vimeo";
                        Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                    }
                }
            }
        });
    }

    /**
     * Only calls the default implementation.
     */
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a SMART_BANNER AdMob view with the application context and appends it to l_adview.
     * Nothing happens unless AdConfig.configLoaded is true, and any exception, such as a null from
     * a missing l_adview, is swallowed so onCreate carries on.
     */
    public void loadAdMobBanner() {
        try {
            if (AdConfig.configLoaded) {
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                // The unit id and the size are set before loadAd, which the SDK needs before it
                // will request an ad.
                adView.setAdUnitId(AdConfig.admobBannerId);
                adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adView.loadAd(adRequest);
                ((LinearLayout) findViewById(R.id.l_adview)).addView(adView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stricter than isInternetConnected: it also requires isAvailable(), and any exception counts
     * as offline.
     */
    public boolean checkConnectivity() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // All three conditions must hold; for example, a network that exists but is not
            // connected gives false.
            return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        } catch (Exception e) {
            // Any failure, such as a missing connectivity service, is logged and treated as
            // offline.
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    /**
     * Called at tap time and again when an ad closes, so a connection lost while an ad was on
     * screen is still caught. Unlike checkConnectivity it has no try, so a failure here propagates
     * to the caller.
     */
    public boolean isInternetConnected() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Adds a 320x50 Facebook banner with the fbInAppBanner id to adViewContainer and requests it.
     * Exceptions, such as a missing container, are swallowed.
     */
    public void loadFacebookBanner() {
        try {
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            AdView fbAdView = new AdView(this, Vid_MyApplication.adConfigs.get(0).fbInAppBanner, AdSize.BANNER_320_50);
            // The view is attached before loadAd, so it is already in the layout when the ad
            // arrives.
            adContainer.addView(fbAdView);
            fbAdView.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Creates the Facebook interstitial from fbFiveBtnInter, attaches a listener whose dismiss
     * callback finishes the tap, and starts the first load. The constructor runs outside the try,
     * so only failures in listener setup and loading are swallowed.
     */
    public void loadFacebookInterstitial() {
        this.interstitialAd = new InterstitialAd(this, Vid_MyApplication.adConfigs.get(0).fbFiveBtnInter);
        try {
            this.interstitialAd.setAdListener(new InterstitialAdListener() {
                // The load, display, impression, error and click callbacks do nothing, because
                // taps ask isAdLoaded at tap time instead.
                public void onAdLoaded(Ad ad) {
                }

                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onError(Ad ad, AdError adError) {
                }

                public void onAdClicked(Ad ad) {
                }

                @SuppressLint({"WrongConstant"})
                public void onInterstitialDismissed(Ad ad) {
                    // Runs when the user closes an ad that a tap showed. pendingTab decides the
                    // screen, and both checkLocalAd branches take the same per-tab steps as
                    // onAdClosed.
                    if (Vid_MyApplication.adConfigs.get(0).checkLocalAd) {
                        if (Vid_Home.this.pendingTab == 0) {
                            Vid_Home.this.pendingStatus = 3;
                            try {
                                AppState.mode = 1;
                                Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // When tab 1 or tab 2 is offline, the return also skips the loadAd at the
                        // end, so this dismiss does not reload the instance.
                        if (Vid_Home.this.pendingTab == 1) {
                            if (Vid_Home.this.isInternetConnected()) {
                                try {
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                Vid_Home.this.pendingStatus = 4;
                                return;
                            }
                        }
                        if (Vid_Home.this.pendingTab == 2) {
                            if (Vid_Home.this.isInternetConnected()) {
                                try {
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                Vid_Home.this.pendingStatus = 4;
                                return;
                            }
                        }
                        // Tabs 3 and 4 open with no connection check and no try.
                        if (Vid_Home.this.pendingTab == 3) {
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                        }
                        if (Vid_Home.this.pendingTab == 4) {
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                        }
                    } else {
                        // Same per-tab steps as the checkLocalAd branch above.
                        if (Vid_Home.this.pendingTab == 0) {
                            Vid_Home.this.pendingStatus = 3;
                            try {
                                AppState.mode = 1;
                                Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_StatusActivity.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (Vid_Home.this.pendingTab == 1) {
                            if (Vid_Home.this.isInternetConnected()) {
                                try {
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_AppDownloadsActivity.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                Vid_Home.this.pendingStatus = 4;
                                return;
                            }
                        }
                        if (Vid_Home.this.pendingTab == 2) {
                            if (Vid_Home.this.isInternetConnected()) {
                                try {
                                    Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_InstaDownloadActivity.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(Vid_Home.this.getApplicationContext(), "No internet connection! Please connect internet connection", Toast.LENGTH_SHORT).show();
                                Vid_Home.this.pendingStatus = 4;
                                return;
                            }
                        }
                        if (Vid_Home.this.pendingTab == 3) {
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_SearchActivity.class));
                        }
                        if (Vid_Home.this.pendingTab == 4) {
                            Vid_Home.this.source = "vimeo";
                            Vid_Home.this.startActivity(new Intent(Vid_Home.this, Vid_VideoFolder.class));
                        }
                    }
                    // Reloads the same InterstitialAd instance so that a later tap can show
                    // another ad.
                    Vid_Home.this.interstitialAd.loadAd();
                }
            });
            // The first load starts only after the listener is set, so the dismiss callback is in
            // place for the first ad shown.
            this.interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Initialises the Google Mobile Ads SDK with admobAppId, builds a loader for one unified
     * native ad on admobNativeId and starts a single request. Unlike the AdMob banner and
     * interstitial loaders, it neither checks AdConfig.configLoaded nor wraps its work in a try.
     */
    public void loadAdMobNative() {
        MobileAds.initialize(this, AdConfig.admobAppId);
        AdLoader.Builder adLoader = new AdLoader.Builder(this, AdConfig.admobNativeId);
        adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            @SuppressLint({"NewApi"})
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The template is shown only once an ad exists. No failure listener is registered,
                // so a failed load leaves the template as it was.
                Vid_Home.this.templateView.setVisibility(View.VISIBLE);
                // A style from an empty builder is applied before the ad is set on the template.
                Vid_Home.this.templateView.setStyles(new NativeAdStyle.Builder().build());
                Vid_Home.this.templateView.setNativeAd(unifiedNativeAd);
            }
        });
        // Only one request is made; nothing in this class requests another native ad later.
        adLoader.build().loadAd(new AdRequest.Builder().build());
    }
}
