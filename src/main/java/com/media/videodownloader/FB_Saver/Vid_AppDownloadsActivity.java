/*
 * Shows the Facebook mobile site in a WebView and lets the user save or play the videos on it. On
 * every resource load a script is injected that rewrites inline video elements, so tapping one
 * calls processVideo through the FBDownloader bridge. processVideo stores the source and id in
 * videoUrl and videoTitle. It then opens a dialog that either queues the file with DownloadManager
 * or passes both values through the VideoSelection singleton to Vid_AppPlayerActivity. onCreate
 * also picks and loads one interstitial ad from the first Vid_MyApplication.adConfigs entry, and
 * it wires the navigation drawer.
 */
package com.media.videodownloader.FB_Saver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.media.videodownloader.AdConfig;
import com.media.videodownloader.DownloadedVideos.Vid_VideoFolder;
import com.media.videodownloader.R;
import com.media.videodownloader.Vid_MyApplication;

import java.io.File;

public class Vid_AppDownloadsActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    WebView webView;
    ProgressDialog loadingDialog;
    String currentUrl;
    /**
     * Reset to 0 by the DOWNLOAD button and read once in onCreate; nothing shown increments it, so
     * the onCreate branch runs on every creation.
     */
    public int loadCount = 0;
    /**
     * Written by processVideo each time the page reports a tap, so a new tap overwrites the
     * previous pair; read by downloadVideo and the WATCH button. Both stay empty strings until the
     * first tap.
     */
    String videoUrl = "", videoTitle = "";
    /**
     * Overwritten by each checkStoragePermission call, and also set true by checkNetworkPermission
     * below API 23, so it reflects whichever check ran last.
     */
    boolean hasPermission = false;
    private ProgressDialog adProgressDialog;
    /**
     * Built fresh by each loadAdmobInterstitial call; AdDismissTask reads it to show the ad.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private InterstitialAd fbInterstitial;
    /**
     * Set in the AdMob onAdLoaded callback before AdDismissTask is posted, so the task always
     * finds it assigned.
     */
    private KProgressHUD progressHud;
    private Toolbar toolbar;

    /**
     * Three separate switches each test one item id, so at most one branch acts per click. Every
     * path then closes the drawer and returns true to mark the item selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        switch (menuItem.getItemId()) {

            case R.id.home_h_click:

                // finish() does not return early, so the drawer is still closed below after the
                // activity is marked finishing.
                finish();

                break;
        }

        switch (menuItem.getItemId()) {

            case R.id.home_d_click:
                try {
                    Intent intent = new Intent(getApplicationContext(), Vid_VideoFolder.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }


        switch (menuItem.getItemId()) {

            // Shows a static help dialog with a single button that only dismisses it.
            case R.id.home_hart_click:
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("How to Download?");
                    builder.setMessage("1. First login your Facebook account and than click on your desired videos that you want to download. " +
                            "\n\n2. When you click on videodownloader a dialog is open with download and watch button\n" +
                            "\n3. Now click on download button and downloading is start in background\n" +
                            "\n4. Click Downloaded Videos buttion from navigation drawer to find your downloaded videos ! Thats it.\n" +
                            "\n5. Enjoy this App"
                    );
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached from processVideo on the UI thread. DOWNLOAD is the positive button, WATCH the
     * negative and IGNORE the neutral, so their on-screen placement follows the platform's dialog
     * button order.
     */
    public void showVideoOptionsDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Select your choice for this videodownloader?");
            builder.setPositiveButton("DOWNLOAD", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Click listeners already run on the UI thread, so this Runnable runs
                    // immediately rather than being queued.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadCount = 0;
                            // A missing grant starts an asynchronous permission request and
                            // returns false. onRequestPermissionsResult does not retry, so the
                            // user must tap the video and DOWNLOAD again after granting.
                            hasPermission = checkStoragePermission();
                            if (hasPermission) {
                                downloadVideo();
                            } else {
                                showToast("Please accept Media, Photo permission to download videodownloader to your Phone");
                            }

                        }
                    });


                }
            });
            builder.setNegativeButton("WATCH", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The empty-string prefix turns a null field into the text "null" instead of
                    // passing null on to the player.
                    VideoSelection.getInstance().setVideoId("" + videoTitle);
                    VideoSelection.getInstance().setVideoUrl("" + videoUrl);
                    try {
                        Intent playVideosIntent = new Intent(getApplicationContext(), Vid_AppPlayerActivity.class);
                        startActivity(playVideosIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });

            builder.setNeutralButton("IGNORE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                }


            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open drawer, then steps back through the WebView's history, and only
     * leaves the activity when neither applies.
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
     * Runs in this order: the ad choice, a first permission check and download attempt, drawer
     * setup, WebView configuration, and the initial page load. The loading dialog shown here is
     * dismissed by PageClient.onPageFinished.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_app_download_activity);
        if (isNetworkConnected()) {

            if (AdConfig.adsEnabled) {

                // Only the first config entry is read. The "admob" and "fb" branches both choose
                // the ad network by detailShowingMode, and any other checkAd or mode value loads
                // no ad.
                if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {

                    if (Vid_MyApplication.adConfigs.get(0).detailShowingFlag) {

                        if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("fb")) {

                            loadFbInterstitial();

                        } else if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("admob")) {

                            loadAdmobInterstitial();

                        }
                    }
                } else if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {

                    if (Vid_MyApplication.adConfigs.get(0).detailShowingFlag) {

                        if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("fb")) {

                            loadFbInterstitial();

                        } else if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("admob")) {

                            loadAdmobInterstitial();

                        }
                    }
                }

            }
        } else {

            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        // loadCount is still 0 here, so the storage check runs and downloadVideo is tried with the
        // current videoUrl and videoTitle.
        if (loadCount == 0) {
            hasPermission = checkStoragePermission();
            if (hasPermission) {
                downloadVideo();

            } else {

                showToast("Please accept Media, Photo permission to download videodownloader to your Phone");
            }


        }
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.a_drawer_open, R.string.a_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Repeats the storage check, which may issue a second request while the first is still
        // pending.
        hasPermission = checkStoragePermission();
        // The result is ignored; the call only triggers a request on API 23+ when the permission
        // is missing.
        checkNetworkPermission();

        webView = (WebView) this.findViewById(R.id.webView1);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDisplayZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // Exposes this activity to page scripts as FBDownloader; on API 17 and later only methods
        // annotated with @JavascriptInterface, here processVideo, can be called.
        webView.addJavascriptInterface(this, "FBDownloader");
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // ProgressDialog.show already displays the dialog; the extra show call keeps it visible
        // and making it cancelable lets the user close it before the page finishes.
        loadingDialog = ProgressDialog.show(this, "", "Loading, Please wait...", true);
        loadingDialog.show();
        loadingDialog.setCancelable(true);

        webView.setWebViewClient(new PageClient());
        // Cookies are accepted and synced so a login made in the WebView persists across page
        // loads.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().startSync();
        webView.loadUrl("https://www.facebook.com");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The settings item reloads the home page. If the network-state permission is missing, a
     * request is issued and the item is consumed without reloading. When NetworkChecker reports no
     * connection, a toast is shown and the call falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_settings) {
            boolean connectedResult = checkNetworkPermission();
            if (!connectedResult) {
                return true;
            }
            NetworkChecker networkChecker = new NetworkChecker(this);
            if (networkChecker.isConnected()) {
                loadingDialog.setMessage("Loading AppHome Page, please wait...");
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                this.webView.loadUrl("https://www.facebook.com");

                return true;
            } else {
                showToast("Sorry, Your are not connected to network.");
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only delegates, so granting a permission here does not resume a pending download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks the package manager for the launch intent of that package; any exception from starting
     * it is printed and ignored.
     */
    public void openMessenger() {
        try {
            Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage("com.facebook.orca");
            startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The fields are written on the bridge thread and read later on the UI thread by the dialog
     * buttons.
     */
    @JavascriptInterface
    public void processVideo(String videoUrl, String videoTitle) {
        this.videoUrl = videoUrl;
        this.videoTitle = videoTitle;
        // The page calls in on the WebView's bridge thread; the dialog is built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showVideoOptionsDialog();
            }
        });


    }

    /**
     * Creates a new AdMob interstitial and requests an ad when AdConfig.adsEnabled is set. On load
     * it shows a non-cancellable "Showing Ad" HUD, and 2000 ms later AdDismissTask removes the HUD
     * and shows the ad. Failure, close and other callbacks do nothing.
     */
    public void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
            admobInterstitial.loadAd(new AdRequest.Builder().build());
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                    Context context = Vid_AppDownloadsActivity.this;
                    KProgressHUD mProgressHUD = KProgressHUD.create(context);
                    mProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    mProgressHUD.setLabel("Showing Ad");
                    mProgressHUD.setCancellable(false);
                    progressHud = mProgressHUD;
                    progressHud.show();
                    new Handler().postDelayed(new AdDismissTask(), 2000);
                }

                @Override
                public void onAdOpened() {
                }


            });
        }
    }

    /**
     * Queues the current videoUrl with the system DownloadManager and shows a completion
     * notification. The title "fb" + videoTitle + ".mp4" is shown as-is, while the destination
     * name passes through toFileNamePart. For example, title "a/b" gives the notification title
     * "fba/b.mp4" and the file name "fba_b.mp4". Any exception, such as an unparseable URL, is
     * printed and the toast is skipped.
     */
    @SuppressLint("WrongConstant")
    public void downloadVideo() {
        try {
            String dirPath = "/All_HD_Video_Downloader";
            File projDir = new File(dirPath);
            if (!projDir.exists())
                projDir.mkdirs();
            Uri downloadUri = Uri.parse(this.videoUrl);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setTitle("fb" + this.videoTitle + ".mp4");
            // The string form of projDir is passed as the public directory name, and the file is
            // placed under it on external storage.
            request.setDestinationInExternalPublicDir(projDir.toString(), toFileNamePart("fb" + videoTitle + ".mp4"));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
            Toast.makeText(this, "Download Started", Toast.LENGTH_SHORT).show();
            Log.e("DOWNLOAD URL ", "" + downloadUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces both path separators so the title cannot add directory levels. For example,
     * "fbx\y/z.mp4" becomes "fbx_y_z.mp4".
     */
    private static String toFileNamePart(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Returns true only when an active network exists and is both available and connected. A null
     * network gives false, and any exception is logged and also yields false.
     */
    public boolean isNetworkConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            boolean connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true and also sets the shared
     * hasPermission flag. Otherwise a missing grant starts an asynchronous request with code 1 and
     * returns false at once.
     */
    public boolean checkNetworkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
            return true;
        }
        int permissionState = this.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE");
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_NETWORK_STATE"}, 1);
        return false;
    }


    /**
     * Same pattern as checkNetworkPermission and the same request code 1, so results from the two
     * requests cannot be told apart by code.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
            return true;
        }
        int permissionState = this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        return false;
    }


    /**
     * The placement id comes from the first config entry. On load a non-cancellable spinner is
     * shown, and a background thread waits 2000 ms, shows the ad, then dismisses the spinner.
     * Exceptions during setup or loadAd are swallowed without logging.
     */
    public void loadFbInterstitial() {

        fbInterstitial = new InterstitialAd(this, Vid_MyApplication.adConfigs.get(0).fbDetailShowingInter);
        try {

            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    adProgressDialog = new ProgressDialog(Vid_AppDownloadsActivity.this);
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

                            adProgressDialog.dismiss();
                        }
                    }).start();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            fbInterstitial.loadAd();
        } catch (Exception ex) {
        }
    }

    /**
     * Posted 2000 ms after the AdMob ad loads; it hides the HUD first so it does not stay on
     * screen under the ad.
     */
    class AdDismissTask implements Runnable {
        AdDismissTask() {
        }

        @Override
        public void run() {
            Vid_AppDownloadsActivity.this.progressHud.dismiss();
            Vid_AppDownloadsActivity.this.admobInterstitial.show();
        }
    }

    class PageClient extends WebViewClient {
        PageClient() {
        }

        /**
         * Runs for every resource the page loads, so the script is injected many times. It defines
         * PlayVideo(src,id), which calls the bridge and then plays the element with that id. It
         * then scans div elements carrying data-sigil and rewrites those whose sigil contains
         * 'inlineVideo'. For each, it reads src and videoID from the data-store JSON and sets its
         * onClick to PlayVideo. Deleting data-sigil marks an element as done, so later injections
         * skip it.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            currentUrl = "" + url;
            webView.loadUrl("javascript:function PlayVideo(src,id){" +
                    "FBDownloader.processVideo(src,id);" +
                    "var videodownloader=document.getElementById(id);" +
                    "videodownloader.play();" +
                    "}(function prepareVideo() { " +
                    "var el = document.querySelectorAll('div[data-sigil]');" +
                    "var ID;" +
                    "var SRC;" +
                    "for(var i=0;i<el.length; i++){" +
                    "var sigil = el[i].dataset.sigil;" +
                    "if(sigil.indexOf('inlineVideo') > -1){" +
                    "delete el[i].dataset.sigil;" +
                    "console.log(i);" +
                    "var jsonData = JSON.parse(el[i].dataset.store);" +
                    "ID=jsonData['videoID'];" +
                    "SRC=jsonData['src'];" +
                    "el[i].setAttribute('onClick','PlayVideo(\\\"'+jsonData['src']+'\\\",\\\"'+jsonData['videoID']+'\\\");');" +
                    "}}})()");

        }

        /**
         * Dismisses the loading dialog once any page finishes. A URL starting with "intent"
         * launches the external app and reloads the home page in the WebView.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            loadingDialog.dismiss();
            currentUrl = "" + url;
            if (url.startsWith("intent")) {
                openMessenger();
                webView.loadUrl("https://www.facebook.com");
            }
        }
    }

}
