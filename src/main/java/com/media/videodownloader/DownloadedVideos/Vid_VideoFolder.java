/*
 * Lists the videos saved by the downloader in a two-column grid. onCreate first loads an
 * interstitial ad when a network is up and the first remote ad config allows it, then sets up the
 * toolbar and grid and checks storage permissions. When that check passes, loadVideos queries the
 * media store for files whose path contains the download folder name and hands the list to
 * DownloadedVideoAdapter; otherwise the result of the permission request triggers the load. Each
 * ad loader shows its ad about two seconds after it loads, behind a spinner.
 */
package com.media.videodownloader.DownloadedVideos;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.media.videodownloader.AdConfig;
import com.media.videodownloader.R;
import com.media.videodownloader.Vid_MyApplication;

import java.util.ArrayList;

public class Vid_VideoFolder extends AppCompatActivity {
    private KProgressHUD progressHud;
    protected Toolbar toolbar;
    /**
     * Filled by loadVideos and shared with the adapter, which removes entries from it when a file
     * is deleted.
     */
    ArrayList<VideoItem> videoItems = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    DownloadedVideoAdapter adapter;

    private void initViews() {
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view1);
            // Two columns per row.
            this.layoutManager = new GridLayoutManager(getApplicationContext(), 2);
            this.recyclerView.setLayoutManager(this.layoutManager);
            // Runs last, after the RecyclerView has its layout manager, because checkPermissions
            // may call loadVideos, which sets the adapter on recyclerView. Exceptions here are
            // only printed and leave an empty screen.
            checkPermissions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_activity_videofolder);
        // Without a network only a toast appears; the video list still loads, since initViews runs
        // after this block in both cases.
        if (isNetworkAvailable()){
            // The first ad config decides which network serves the interstitial
            if (AdConfig.adsEnabled) {
                // Both branches act the same. network must be "admob" or "fb" and the entry
                // enabled, then detailShowingMode alone picks the loader. Any other value loads
                // nothing. adConfigs must hold at least one entry or get(0) throws.
                if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                    if (Vid_MyApplication.adConfigs.get(0).detailShowingFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("fb")) {
                            loadFacebookInterstitial();
                        } else if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("admob")) {
                            loadAdmobInterstitial();
                        }
                    }
                } else if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb")) {
                    if (Vid_MyApplication.adConfigs.get(0).detailShowingFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("fb")) {
                            loadFacebookInterstitial();
                        } else if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("admob")) {
                            loadAdmobInterstitial();
                        }
                    }
                }
            }
        }else {
            Toast.makeText(getApplicationContext(),"Connect Internet",Toast.LENGTH_LONG).show();
        }
        initViews();
    }

    /**
     * Recreated on each loadAdmobInterstitial call; DismissAdTask reads this field when it fires.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    public void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The HUD cannot be cancelled, so the user waits the full 2000 ms until
                    // DismissAdTask hides it and shows the ad.
                    progressHud = KProgressHUD.create(Vid_VideoFolder.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Showing Ad").setCancellable(false);
                    progressHud.show();

                    Handler handler = new android.os.Handler();
                    // The no-argument Handler posts to the looper of the thread that runs
                    // onAdLoaded.
                    handler.postDelayed(new DismissAdTask(), 2000);

                }

                // Closing the ad or failing to load it needs no action here, because the video
                // list loads independently of the ad.
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {
                }

                // Hides the progress overlay and shows the loaded interstitial
                class DismissAdTask implements Runnable {
                    @Override
                    public void run() {
                        progressHud.dismiss();
                        admobInterstitial.show();
                    }
                }
            });
        }
    }

    /**
     * Facebook interstitial, set by loadFacebookInterstitial and shown from its timer thread.
     */
    private InterstitialAd interstitialAd;

    private void checkPermissions() {
        // A request is made only when neither permission is granted; if either one already is, the
        // code falls through to loadVideos.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // After an earlier denial a rationale is due for both permissions: the toast tells why,
            // then they are asked for again
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
            }
            // Request code 100 ties this request to the check in onRequestPermissionsResult, and
            // returning here leaves the loading to that callback.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 100);
            return;
        }
        Log.e("Else", "Else");
        loadVideos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Walks every result: each denied permission shows the toast and each granted one calls
        // loadVideos. With both granted the list is built twice, but loadVideos clears videoItems
        // first, so no rows repeat. An empty results array, as when the request is cancelled,
        // skips the loop and nothing happens.
        if (requestCode == 100) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                } else {
                    loadVideos();
                }
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public void loadVideos() {
        // "_data" appears twice, and the thumbnail index below resolves to that same column, so
        // each item's thumbnail path equals its video path.
        String[] projection = {"_data", "bucket_display_name", "_id", "_data", "title"};
        try {
            // managedQuery ties the cursor to this activity's lifecycle. The LIKE pattern matches
            // any path containing All_HD_Video_Downloader anywhere in it, and rows come newest
            // first by datetaken.
            Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data like?", new String[]{"%All_HD_Video_Downloader%"}, "datetaken DESC");
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column; the
            // catch at the end then prints it and no adapter is set.
            int column_index_data = cursor.getColumnIndexOrThrow("_data");
            int column_index_folder_name = cursor.getColumnIndexOrThrow("bucket_display_name");
            int column_id = cursor.getColumnIndexOrThrow("_id");
            int thum = cursor.getColumnIndexOrThrow("_data");
            int namevideo = cursor.getColumnIndexOrThrow("title");
            // Cleared so that repeated calls, such as two grants in onRequestPermissionsResult,
            // rebuild the list instead of appending to it.
            this.videoItems.clear();
            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(column_index_data);
                String namevideo_ = cursor.getString(namevideo);
                Log.e("Column", absolutePathOfImage);
                Log.e("namevideo", namevideo_);
                Log.e("Folder", cursor.getString(column_index_folder_name));
                Log.e("column_id", cursor.getString(column_id));
                Log.e("thum", cursor.getString(thum));
                VideoItem videoItem = new VideoItem();
                videoItem.setSelected(false);
                videoItem.setFilePath(absolutePathOfImage);
                videoItem.setTitle(namevideo_);
                videoItem.setThumbnail(cursor.getString(thum));

                this.videoItems.add(videoItem);
            }
            // A new adapter is built on each call, over the same list object.
            this.adapter = new DownloadedVideoAdapter(this, this.videoItems);
            this.recyclerView.setAdapter(this.adapter);

            if (videoItems.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Download Folder Empty", Toast.LENGTH_SHORT).show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no active network, when it is not both available and connected,
     * or when the lookup throws.
     */
    public boolean isNetworkAvailable() {
        boolean isConnected = false;
        try {
            NetworkInfo network = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            isConnected = network != null && network.isAvailable() && network.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isConnected;
    }

    private ProgressDialog progressDialog;

    public void loadFacebookInterstitial() {
        // The placement id comes from the first remote ad config, so adConfigs must be non-empty
        // here as well.
        interstitialAd = new InterstitialAd(this, Vid_MyApplication.adConfigs.get(0).fbDetailShowingInter);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    progressDialog = new ProgressDialog(Vid_VideoFolder.this);
                    progressDialog.setMessage("Ad Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    // Shows the ad after a short delay, then hides the loading dialog
                    final Thread timer = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The two-second wait runs on a separate thread so the UI thread
                                // is not blocked. Any exception from show() is printed, and the
                                // dialog is still dismissed afterwards.
                                sleep(2000);
                                interstitialAd.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    };
                    timer.start();
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
            // The listener is attached before loadAd so that onAdLoaded can fire; any exception
            // from loading is swallowed and no ad appears.
            interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }
}
