/*
 * Lists status images and videos from one folder on external storage in two tabs. In mode 1 the
 * folder is the WhatsApp statuses folder; otherwise it is the app's save folder. onCreate may
 * first show an interstitial ad, then chooses the folder and loads statuses either at once or
 * after storage permission is granted. loadStatuses clears the shared StatusCache lists and
 * refills them newest first through loadStatusFiles, and only then builds the Image and Video
 * tabs. Both ad paths load an interstitial and, once it has loaded, show a spinner for 2000 ms
 * before showing the ad.
 */
package com.media.videodownloader.statusdownloader;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.media.videodownloader.AdConfig;
import com.media.videodownloader.R;
import com.media.videodownloader.Vid_MyApplication;
import com.media.videodownloader.data.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class Vid_StatusActivity extends Vid_BaseActivity {
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Path relative to the external storage root; onCreate sets it from AppState.mode before any
     * listing.
     */
    private String statusFolder = "/WhatsApp/Media/.Statuses";
    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private KProgressHUD progressHud;
    private ProgressDialog progressDialog;


    /**
     * Tabs follow the add order: Image at position 0 and Video at 1, each title kept at the same
     * index as its fragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ImageStatusFragment(), "Image");
        adapter.addFragment(new VideoStatusFragment(), "Video");
        viewPager.setAdapter(adapter);
    }

    /**
     * Sorts the folder's files into StatusCache by extension. Names ending in .jpg or .gif go to
     * images and .mp4 goes to videos; anything else is skipped, and a file already in its list is
     * not added twice. Matching is case-sensitive, so "a.JPG" is skipped. listFiles is null when
     * the folder is missing or unreadable; then only a mode-dependent toast appears and nothing is
     * added.
     */
    @SuppressLint("WrongConstant")
    private void loadStatusFiles(File file) {
        ArrayList<File> files = new ArrayList<>();
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            String message;
            if (AppState.mode == 1) {
                message = "No Status Found";
            } else {
                message = "No Saved Status Found";
            }
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
        int length;
        int i = 0;
        if (listFiles != null) {
            // newest files first
            Arrays.sort(listFiles, new FileDateComparator());
            if (listFiles != null) {
                length = listFiles.length;

                // For example, a.jpg, b.mp4 and c.txt give images [a.jpg] and videos [b.mp4], and
                // c.txt is ignored.
                while (i < length) {
                    File statusFile = listFiles[i];
                    if (statusFile.getName().endsWith(".jpg") || statusFile.getName().endsWith(".gif") || statusFile.getName().endsWith(".mp4")) {
                        if (statusFile.getName().endsWith(".jpg") || statusFile.getName().endsWith(".gif")) {
                            if (!StatusCache.images.contains(statusFile)) {
                                StatusCache.images.add(statusFile);
                            }
                        } else if (statusFile.getName().endsWith(".mp4") && !StatusCache.videos.contains(statusFile)) {
                            StatusCache.videos.add(statusFile);
                        }
                        System.out.println("status values :" + statusFile);
                    }
                    i++;
                }
            }
        } else if (listFiles != null) {
            length = listFiles.length;

            while (i < length) {
                File statusFile = listFiles[i];
                if (statusFile.getName().endsWith(".jpg") || statusFile.getName().endsWith(".gif") || statusFile.getName().endsWith(".mp4")) {
                    if (statusFile.getName().endsWith(".jpg") || statusFile.getName().endsWith(".gif")) {
                        if (!StatusCache.images.contains(statusFile)) {
                            StatusCache.images.add(statusFile);
                        }
                    } else if (statusFile.getName().endsWith(".mp4") && !StatusCache.videos.contains(statusFile)) {
                        StatusCache.videos.add(statusFile);
                    }
                    System.out.println("status values :" + statusFile);
                }
                i++;
            }
        }
    }

    /**
     * Clearing first keeps files from an earlier load out of the tabs. The pager and tabs are
     * built only after the cache is filled. This runs either from onCreate or after permission is
     * granted.
     */
    private void loadStatuses() {
        StatusCache.images.clear();
        StatusCache.videos.clear();
        loadStatusFiles(new File(Environment.getExternalStorageDirectory().toString() + statusFolder));
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Request code 1 is the one onRequestPermissionsResult matches. Results come back in this
     * order: write at index 0 and read at index 1.
     */
    private void requestStoragePermission() {
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    /**
     * Creates a new AdMob interstitial on each call. When ads are disabled, the interstitial is
     * created but never loaded, so nothing shows. Once onAdLoaded fires, a non-cancellable spinner
     * covers the screen, and DismissAdRunnable, posted 2000 ms later, removes it and shows the ad.
     * Load failures and the other events are ignored.
     */
    public void showAdmobInterstitial() {
        this.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            this.admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
            this.admobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            this.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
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
                    KProgressHUD hud = KProgressHUD.create(Vid_StatusActivity.this);
                    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    hud.setLabel("Showing Ad");
                    hud.setCancellable(false);
                    Vid_StatusActivity.this.progressHud = hud;
                    Vid_StatusActivity.this.progressHud.show();
                    // Handler() uses the calling thread's looper, here the main one on which AdMob
                    // calls onAdLoaded, so the dismiss and show also run there.
                    new Handler().postDelayed(new DismissAdRunnable(), 2000);
                }

                @Override
                public void onAdOpened() {
                }

                class DismissAdRunnable implements Runnable {
                    DismissAdRunnable() {
                    }

                    @Override
                    public void run() {
                        Vid_StatusActivity.this.progressHud.dismiss();
                        Vid_StatusActivity.this.admobInterstitial.show();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_status_main);
        // Ads are tried only when a network is up. adConfigs must have at least one entry. When
        // entry 0's network is admob or fb and it is enabled, its detailShowingMode picks which
        // interstitial to show.
        if (isNetworkAvailable()) {
            if (AdConfig.adsEnabled) {
                // With detailShowingFlag true, both branches act alike: detailShowingMode alone
                // picks the ad, and a value other than fb or admob shows none.
                if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("admob")) {
                    if (Vid_MyApplication.adConfigs.get(0).detailShowingFlag) {
                        if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("fb")) {
                            showFbInterstitial();
                        } else if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("admob")) {
                            showAdmobInterstitial();
                        }
                    }
                } else if (Vid_MyApplication.adConfigs.get(0).checkAd.equals("fb") && Vid_MyApplication.adConfigs.get(0).detailShowingFlag) {
                    if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("fb")) {
                        showFbInterstitial();
                    } else if (Vid_MyApplication.adConfigs.get(0).detailShowingMode.equals("admob")) {
                        showAdmobInterstitial();
                    }
                }
            }
        } else {
            // Without a network no ad is tried, but the statuses still load below.
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Any mode other than 1 reads the folder Vid_ImageViewActivity saves into and retitles the
        // bar.
        if (AppState.mode == 1) {
            this.statusFolder = "/WhatsApp/Media/.Statuses";
        } else {
            this.statusFolder = "/All_HD_Video_Downloader";
            getSupportActionBar().setTitle("Saved Status");
        }
        // Below API 23, storage permission is granted at install, so listing starts at once. Later
        // versions list now only if both permissions are held; otherwise listing waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadStatuses();
        } else if (hasStoragePermission()) {
            loadStatuses();
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated outside mode 1.
        if (AppState.mode == 1) {
            getMenuInflater().inflate(R.menu.menushare, menu);
        }
        return true;
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each handled item returns true to consume the tap; any other id goes to the superclass.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.info) {
            try {
                startActivity(new Intent(this, Vid_InfoActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (itemId == R.id.share) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.example.mediasaver");
                intent.putExtra("android.intent.extra.SUBJECT", "Check out this app");
                startActivity(Intent.createChooser(intent, "Share"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (itemId != R.id.wicon) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            try {
                // When WhatsApp is not installed, getLaunchIntentForPackage returns null and
                // startActivity throws, which the catch turns into the toast.
                startActivity(getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Whatsapp App not found Install it first", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Only request code 1 with a non-empty result is handled. Both grants load statuses; anything
     * else shows a toast and closes the screen. An empty result, which the platform gives when the
     * request is cancelled, leaves the screen open with no list.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean readGranted = false;
        if (requestCode == 1 && grantResults.length > 0) {
            boolean writeGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                readGranted = true;
            }
            if (writeGranted && readGranted) {
                loadStatuses();
                return;
            }
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public boolean hasStoragePermission() {
        // Both permissions must be granted, or onCreate asks for them instead of listing.
        return androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requires an active network that is both available and connected, stricter than
     * SearchAdapter's check, which also accepts a connecting one; any exception while asking gives
     * false.
     */
    public boolean isNetworkAvailable() {
        boolean connected = false;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                connected = true;
            }
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    /**
     * Loads a Facebook Audience Network interstitial for the placement id in adConfigs entry 0.
     * When it loads, a non-cancellable ProgressDialog appears, and a new thread waits 2000 ms,
     * shows the ad and dismisses the dialog. A failure while showing is printed, and the dialog is
     * still dismissed. Load errors are ignored, as is any exception from setting up or starting
     * the load.
     */
    public void showFbInterstitial() {
        fbInterstitial = new InterstitialAd(this, Vid_MyApplication.adConfigs.get(0).fbDetailShowingInter);
        try {
            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    progressDialog = new ProgressDialog(Vid_StatusActivity.this);
                    progressDialog.setMessage("Ad Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                fbInterstitial.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    }).start();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            this.fbInterstitial.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Orders files newest first by lastModified. For times 200 and 100, compare returns -1, so the
     * 200 file comes first. Equal times give 0, and because Arrays.sort is stable for objects,
     * such files keep their listing order.
     */
    class FileDateComparator implements Comparator<File> {
        FileDateComparator() {
        }

        @Override
        public int compare(File first, File second) {
            if (first.lastModified() > second.lastModified()) {
                return -1;
            }
            return first.lastModified() < second.lastModified() ? 1 : 0;
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists filled only by addFragment, so index i in
     * each belongs together for getItem and getPageTitle.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
