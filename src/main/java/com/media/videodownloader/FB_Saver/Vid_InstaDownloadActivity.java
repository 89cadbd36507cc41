/*
 * Hosts the Instagram site in a WebView with a navigation drawer, and turns taps on inline videos
 * into downloads or playback. After each loaded resource, InstaWebViewClient injects a script that
 * rewires inline video elements so a tap calls processVideo through the "InstaDownloader" bridge.
 * processVideo stores videoUrl and videoId and shows showChoiceDialog on the UI thread. DOWNLOAD
 * passes those fields to downloadVideo, which queues a system DownloadManager request, while WATCH
 * hands them to VideoSelection and opens the player. Before the page loads, onCreate may also show
 * one interstitial ad, chosen from the first remote ad config entry.
 */
package com.media.videodownloader.FB_Saver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.media.videodownloader.DownloadedVideos.Vid_VideoFolder;
import com.media.videodownloader.R;
import com.media.videodownloader.Vid_MyApplication;

import java.io.File;

public class Vid_InstaDownloadActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Interstitials are kept in fields so the delayed show code, which runs after the load
     * callback returns, can reach the loaded instance.
     */
    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Spinner shown for 2000 ms before the AdMob interstitial appears; AdDismissTask dismisses it
     * just before showing the ad.
     */
    private KProgressHUD adLoadingHud;
    private ProgressDialog adProgressDialog;
    private Toolbar toolbar;
    /**
     * Created in onCreate and dismissed by every onPageFinished; the refresh menu item shows it
     * again, so onOptionsItemSelected depends on onCreate having run first.
     */
    ProgressDialog loadingDialog;
    WebView webView;
    /**
     * Last resource or page URL seen by InstaWebViewClient; the empty-string prefix turns a null
     * url into the text "null" rather than a null reference.
     */
    String currentUrl;
    /**
     * While this is 0, its initial value, onCreate attempts a download right away, before any
     * video has been reported.
     */
    public int actionState=0;

    /**
     * Both values are written together by processVideo and read by the dialog buttons; they stay
     * empty until the page reports a tapped video.
     */
    String videoUrl = "";
    String videoId = "";

    /**
     * Refreshed by each requestStoragePermission call; requestNetworkPermission also sets it to
     * true below API 23.
     */
    boolean hasStoragePermission = false;

    public int downloadAction;

    /**
     * Drawer handler: R.id.home_h_click finishes this activity, R.id.home_d_click opens
     * Vid_VideoFolder, and R.id.home_hart_click shows the usage steps. Every path closes the
     * drawer and returns true, which marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.home_h_click) {
            finish();
        }
        if (itemId == R.id.home_d_click) {
            // Launch failures are printed instead of propagated, so the drawer still closes
            // afterwards.
            try {
                startActivity(new Intent(getApplicationContext(), Vid_VideoFolder.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (itemId == R.id.home_hart_click) {
            try {
                AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);
                alert_builder.setTitle("How to Download?");


                alert_builder.setMessage("1. First login your Instagram account and than click on your desired videos that you want to download. \n\n" +
                        "2. When you click on videodownloader a dialog is open with download and watch button\n\n" +
                        "3. Now click on download button and downloading is start in background\n\n" +
                        "4. Click Downloaded Videos buttion from navigation drawer to find your downloaded videos ! Thats it.\n\n" +
                        "5. Enjoy this App");




                alert_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });


                AlertDialog alert = alert_builder.create();
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }
    public void showToast(String message)
    {

        Toast.makeText(getApplicationContext(),message , Toast.LENGTH_SHORT).show();
    }


    /**
     * Offers three actions for the last reported video. The button listeners read videoUrl and
     * videoId when clicked, not when the dialog is built, so a newer tap reported before the click
     * replaces the video the dialog acts on.
     */
    public void showChoiceDialog() {
        try {

            AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(Vid_InstaDownloadActivity.this);
            choiceBuilder.setMessage("Select your choice for this videodownloader?");
            choiceBuilder.setPositiveButton("DOWNLOAD", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dialog clicks arrive on the UI thread, where runOnUiThread runs the block at
                    // once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadAction = 0;

                            // Without the permission, requestStoragePermission opens the system
                            // prompt and returns false. onRequestPermissionsResult does not resume
                            // the download, so the user must tap DOWNLOAD again after granting it.
                            hasStoragePermission = requestStoragePermission();

                            if (hasStoragePermission) {
                                downloadVideo();
                            } else {
                                showToast("Please accept Media, Photo permission to download videodownloader to your Phone");
                            }
                        }

                    });

                }
            });
            choiceBuilder.setNegativeButton("WATCH", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Concatenating with an empty string stores "null" instead of a null reference
                    // if the page passed no value.
                    VideoSelection.getInstance().setVideoId(""+videoId);
                    VideoSelection.getInstance().setVideoUrl(""+videoUrl);

                    try {
                        // No extras are attached; the selection reaches the player only through
                        // VideoSelection.
                        startActivity(new Intent(getApplicationContext(),Vid_AppPlayerActivity.class));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    dialog.dismiss();

                }
            });
            choiceBuilder.setNeutralButton("IGNORE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog choiceDialog = choiceBuilder.create();
            choiceDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open drawer, then steps back in WebView history, and leaves the
     * activity only when neither applies.
     */
    @Override
    public void onBackPressed() {
         DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
         if (drawer.isDrawerOpen(GravityCompat.START)) {
              drawer.closeDrawer(GravityCompat.START);
         } else if (webView.canGoBack()) {
             webView.goBack();
         } else {
              super.onBackPressed();
         }
    }
    /**
     * The order here is: optional ad, immediate download attempt, toolbar and drawer, permission
     * checks, WebView setup, loading dialog, then loading the Instagram home page.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vid_insta_download_activity);

        // Ads are attempted only when a network is up. Without one the user sees a toast, but
        // setup and the page load below still run.
        if(isNetworkAvailable()) {

            if (com.media.videodownloader.AdConfig.adsEnabled) {
                // Both provider branches behave the same: detailShowingFlag enables an ad and
                // detailShowingMode picks it ("fb" for Facebook, "admob" for AdMob, anything else
                // for none). For example, checkAd "fb", flag true and mode "admob" ends in
                // showAdmobInterstitial. adConfigs must hold at least one entry or get(0) throws.
                if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                    if (Vid_MyApplication.adConfigs.get(0).detailShowingFlag) {
                        if (!Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("fb")) {
                            if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("admob")) {
                                showAdmobInterstitial();
                            }
                        } else {
                            showFacebookInterstitial();
                        }
                    }
                }
                else if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {
                    if (Vid_MyApplication.adConfigs.get(0).detailShowingFlag) {
                        if (!Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("fb")) {
                            if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("admob")) {
                                showAdmobInterstitial();
                            }
                        } else {
                            showFacebookInterstitial();
                        }
                    }
                }
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Connect Internet",Toast.LENGTH_LONG).show();
        }

        // This asks for storage permission and runs downloadVideo while videoUrl is still empty;
        // any exception it raises is caught and printed inside downloadVideo.
        if(actionState==0) {

            hasStoragePermission = requestStoragePermission();

            if (hasStoragePermission) {
                downloadVideo();
            } else {
                showToast("Please accept Media, Photo permission to download videodownloader to your Phone");
            }
        }
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(this.toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer layout; syncState makes the icon
        // match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, this.toolbar, R.string.a_drawer_open, R.string.a_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // The flag is checked again after drawer setup. The network-state request opens a prompt
        // only on API 23+ when that permission is not yet granted.
        hasStoragePermission = requestStoragePermission();
        requestNetworkPermission();

        webView = (WebView) findViewById(R.id.webView1);

        // JavaScript must be on for both the injected script and the bridge call to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // Exposes this activity's @JavascriptInterface methods, here processVideo, to page scripts
        // as InstaDownloader. The injected script calls that exact name, so the two must change
        // together.
        webView.addJavascriptInterface(this, "InstaDownloader");
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // ProgressDialog.show already displays the dialog. It stays up until the first
        // onPageFinished dismisses it, and a tap outside can cancel it earlier.
        loadingDialog = ProgressDialog.show(Vid_InstaDownloadActivity.this, "", "Loading, Please wait...", true);
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        // The client must be set before loadUrl so that the first page's resources already trigger
        // script injection.
        webView.setWebViewClient(new InstaWebViewClient());
        // Cookies are accepted and synced so the site's login session is kept while the user moves
        // between pages.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().startSync();
        webView.loadUrl("https://www.instagram.com");
    }


    /**
     * Tints every menu icon with the primary colour. mutate gives each icon its own drawable
     * state, so the filter does not alter other users of the same drawable.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }


    /**
     * The action_settings item reloads the Instagram home page. If network-state permission is
     * missing it stops at once, having just launched the request. When offline it shows a toast
     * and falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_settings) {
            if (!requestNetworkPermission()) {
                return true;
            }
            if (new NetworkChecker(this).isConnected()) {
                loadingDialog.setMessage("Loading AppHome Page, please wait...");
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                webView.loadUrl("https://www.instagram.com");
                return true;
            }

           showToast("Sorry, Your are not connected to network.");
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only forwards to the superclass, so granting either permission does not resume any pending
     * work.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * When the package is not installed, getLaunchIntentForPackage returns null and the failing
     * startActivity is caught here.
     */
    public void openInstagramApp() {
        try {
            startActivity(getPackageManager().getLaunchIntentForPackage("com.instagram.android"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the injected PlayVideo script with the src and videoID values taken from the
     * element's JSON data. Every tap overwrites both fields, so the dialog always acts on the
     * latest tap.
     */
    @JavascriptInterface
    public void processVideo(String url, String id) {
        videoUrl = url;
        videoId = id;
        // The page calls in on the WebView's bridge thread; the dialog is built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showChoiceDialog();
            }
        });
    }

    /**
     * Injects the tap handler on every resource load and redirects away from intent URLs when a
     * page finishes.
     */
    class InstaWebViewClient extends WebViewClient {
        InstaWebViewClient() {
        }

        // Injects a script that passes tapped inline videos to processVideo
        @Override
        public void onLoadResource(WebView webView, String url) {
            currentUrl = "" + url;
            // The script scans divs whose data-sigil contains inlineVideo and deletes that
            // attribute, so each element is rewired only once. It then parses the element's
            // data-store JSON and sets an onClick that calls PlayVideo with its src and videoID.
            // PlayVideo reports to processVideo and then plays the element with that id. Running
            // on every resource load also catches videos added to the page later.
            Vid_InstaDownloadActivity.this.webView.loadUrl("javascript:function PlayVideo(src,id){InstaDownloader.processVideo(src,id);var videodownloader=document.getElementById(id);videodownloader.play();}(function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');var ID;var SRC;for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){delete el[i].dataset.sigil;console.log(i);var jsonData = JSON.parse(el[i].dataset.store);ID=jsonData['videoID'];SRC=jsonData['src'];el[i].setAttribute('onClick','PlayVideo(\\\"'+jsonData['src']+'\\\",\\\"'+jsonData['videoID']+'\\\");');}}})()");
            Vid_InstaDownloadActivity.this.webView.loadUrl("javascript:function PlayVideo(src,id){InstaDownloader.processVideo(src,id);var videodownloader=document.getElementById(id);videodownloader.play();}(function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');var ID;var SRC;for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){delete el[i].dataset.sigil;console.log(i);var jsonData = JSON.parse(el[i].dataset.store);ID=jsonData['videoID'];SRC=jsonData['src'];el[i].setAttribute('onClick','PlayVideo(\\\"'+jsonData['src']+'\\\",\\\"'+jsonData['videoID']+'\\\");');}}})()");
        }

        /**
         * Any finished page dismisses the loading dialog. A URL starting with "intent" opens the
         * Instagram app and reloads the web home page, which moves the WebView off that URL.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            loadingDialog.dismiss();
            currentUrl = "" + url;
            if (url.startsWith("intent")) {
                openInstagramApp();
                Vid_InstaDownloadActivity.this.webView.loadUrl("https://www.instagram.com");
            }
        }
    }


    /**
     * Loads an AdMob interstitial only when adsEnabled is set. Once the ad loads, a
     * non-cancellable "Showing Ad" spinner stays up for 2000 ms before AdDismissTask hides it and
     * shows the ad. Load failures are ignored, so the page stays usable without an ad.
     */
    public void showAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (com.media.videodownloader.AdConfig.adsEnabled) {
            admobInterstitial.setAdUnitId(com.media.videodownloader.AdConfig.admobInterstitialId);
            admobInterstitial.loadAd(new AdRequest.Builder().build());

            admobInterstitial.setAdListener(new AdListener() {

                class AdDismissTask implements Runnable
                {
                    @Override
                    public void run() {
                        adLoadingHud.dismiss();
                        admobInterstitial.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                    KProgressHUD hud = KProgressHUD.create(Vid_InstaDownloadActivity.this);
                    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    hud.setLabel("Showing Ad");
                    hud.setCancellable(false);
                    adLoadingHud = hud;
                    adLoadingHud.show();
                    // The 2000 ms delay keeps the spinner visible before the ad covers the screen.
                    new Handler().postDelayed(new AdDismissTask(), 2000);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }
    }

    /**
     * Queues videoUrl with the system DownloadManager and names the file "insta" + videoId +
     * ".mp4", so id 123 gives insta123.mp4. file.toString() is passed as the public directory
     * type, and a notification appears when the download completes. Failures, such as a URL
     * without an http or https scheme, are caught and printed before the toast, so the user gets
     * no "Download Started" message.
     */
    public void downloadVideo() {
        try {
            File file = new File("/All_HD_Video_Downloader");
            if (!file.exists()) {
                file.mkdirs();
            }

            Uri downloadUri = Uri.parse(videoUrl);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setTitle("insta" + videoId + ".mp4");
            // getName keeps only the part after the last path separator. For example, id "12/34"
            // gives 34.mp4.
            String fileName = new File("insta" + videoId + ".mp4").getName();
            request.setDestinationInExternalPublicDir(file.toString(), fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
            Toast.makeText(this, "Download Started", Toast.LENGTH_SHORT).show();

            Log.e("DOWNLOAD URL ", "" + downloadUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stricter than NetworkChecker.isConnected: it requires an active network that is both
     * available and connected. Any exception is logged and reported as offline.
     */
    public boolean isNetworkAvailable() {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * Below API 23 permissions are granted at install time, so this returns true without asking.
     * On newer versions it returns true only if the permission is already granted; otherwise it
     * launches the system prompt with request code 1 and returns false without waiting for the
     * answer.
     */
    public boolean requestNetworkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.hasStoragePermission = true;
            return true;
        } else if (checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_NETWORK_STATE"}, 1);
            return false;
        }
    }

    /**
     * Same pattern for WRITE_EXTERNAL_STORAGE, also with request code 1, so a result cannot be
     * matched to either request by its code alone. Callers store the return value in
     * hasStoragePermission.
     */
    @SuppressLint({"WrongConstant"})
    public boolean requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.hasStoragePermission = true;
            return true;
        } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            return false;
        }
    }

    /**
     * Creates a Facebook interstitial with the placement id from the first ad config. When it
     * loads, a non-cancellable "Ad Loading..." dialog appears, and a background thread sleeps 2000
     * ms, shows the ad and dismisses the dialog. Load errors are ignored, leaving the activity
     * without an ad.
     */
    public void showFacebookInterstitial() {

        fbInterstitial = new InterstitialAd(this, Vid_MyApplication.adConfigs.get(0).fbDetailShowingInter);

        try {
            fbInterstitial.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    adProgressDialog = new ProgressDialog(Vid_InstaDownloadActivity.this);
                    adProgressDialog.setMessage("Ad Loading...");
                    adProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    adProgressDialog.show();
                    adProgressDialog.setCancelable(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                fbInterstitial.show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when show throws, because the catch above swallows the
                            // exception.
                            adProgressDialog.dismiss();
                        }
                    }).start();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }
            });

            // Loading starts only after the listener is attached, so the onAdLoaded callback is
            // not missed.
            fbInterstitial.loadAd();
        } catch (Exception e) {
        }
    }
}
