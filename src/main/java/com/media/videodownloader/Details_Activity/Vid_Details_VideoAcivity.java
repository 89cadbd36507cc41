/*
 * Shows one video in an embedded player, lists related videos in a grid, and lets the user save
 * the video as a favorite or download it in a chosen format. onCreate reads the video id, title
 * and image from the intent extras and starts three things: a FormatParseTask whose onSuccess or
 * onFailure callback fills the formats list, a Retrofit call whose response fills the
 * related-video grid, and a favorite check against AppState.urls. The download button checks the
 * storage permission, then shows a radio-button dialog built from formats; the checked option sets
 * selectedUrl and selectedFormat, which startDownload passes to the system DownloadManager,
 * keeping the returned downloadId. The progress button polls that id on a background thread and
 * feeds a progress dialog. Player fullscreen events switch orientation and player size, and back
 * leaves fullscreen before closing the screen.
 */
package com.media.videodownloader.Details_Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.media.videodownloader.R;
import com.media.videodownloader.search.SearchAdapter;
import com.media.videodownloader.search.VideoListHolder;
import com.media.videodownloader.api.ApiClient;
import com.media.videodownloader.api.RelatedVideosApi;
import com.media.videodownloader.download.DownloadUrl;
import com.media.videodownloader.format.VideoFormat;
import com.media.videodownloader.callback.SearchCallback;
import com.media.videodownloader.data.AppState;
import com.media.videodownloader.data.FormatParseTask;
import com.media.videodownloader.data.LinkUtils;
import com.media.videodownloader.data.VideoItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Vid_Details_VideoAcivity extends AppCompatActivity implements DialogInterface.OnDismissListener, PlayerWebView.EventListener, SearchCallback {
    /**
     * Favorites string read from the "fav" preferences under key "f" in initPreferences. Entries
     * are joined with "@@", and each entry is title, image and id separated by "_#". It is static,
     * so every instance of this activity shares it.
     */
    public static String favorites ;
    private DownloadManager downloadManager;
     private MaterialRippleLayout downloadButton;
    public ImageView favoriteButton;
  /**
   * Editor on the "fav" preferences, used by the favorite button to write favorites back under key
   * "f".
   */
  public SharedPreferences.Editor favEditor;
    private SharedPreferences favPrefs;
    private ImageView progressButton;
    /**
     * Comma-separated field names sent with the related-videos request, so the response carries
     * only these fields.
     */
    private String fieldList;
    /**
     * Current player mode, read by toggleFullscreen and onBackPressed to decide what to do next.
     */
    private boolean fullscreen = false;
    public boolean isFavorite = false;
    /**
     * Formats from the last successful link lookup, with matches removed. The quality dialog is
     * built from this list, so it has no options until onSuccess has run.
     */
    public ArrayList<VideoFormat> formats = new ArrayList<>();
    public ArrayList<VideoItem> videoItems;
    public ProgressDialog progressDialog;
    private PlayerWebView playerWebView;
    private ProgressBar progressBar;
    /**
     * Format label of the checked dialog option, used in the download title and file name.
     */
    public String selectedFormat;
    private RadioGroup radioGroup;
    private Bundle extras;
    /**
     * Title cut for the download name: at most 30 characters, with "..." added when cut.
     */
    private String shortTitle = null;
    private RelativeLayout controlsLayout;
    private SharedPreferences prefs;
    public ArrayList<VideoItem> relatedVideos;
    public String videoTitle = "";
    public String videoImage;
    /**
     * URL of the checked dialog option. It stays null until an option is checked.
     */
    public String selectedUrl = null;
    public RecyclerView recyclerView;
    private DownloadManager.Request request;
    private int resultLimit;
    /**
     * Id of the tracked download, where 0 means none. startDownload sets it, the poller resets it
     * to 0 on success, and the progress button checks it.
     */
    public long downloadId = 0;
    private File downloadDir;
 public SearchAdapter adapter;
    public String videoId;
   public Dialog qualityDialog;

    /**
     * Maps the checked radio button back to its format. It relies on the child at index i having
     * been built from options.get(i), which showQualityDialog does by adding one button per format
     * in list order.
     */
    private class FormatCheckedListener implements RadioGroup.OnCheckedChangeListener {
        final ArrayList options;

        FormatCheckedListener(ArrayList arrayList) {
            this.options = arrayList;
        }

        /**
         * Walks the group's children to find the button whose id is checkedId. That child's index
         * picks the VideoFormat whose URL and label become the current selection.
         */
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int childCount = group.getChildCount();
            for (int index = 0; index < childCount; index++) {
                RadioButton radioButton = (RadioButton) group.getChildAt(index);
                if (radioButton.getId() == checkedId) {
                    Vid_Details_VideoAcivity.this.selectedUrl = ((VideoFormat) this.options.get(index)).getUrl();
                    Vid_Details_VideoAcivity.this.selectedFormat = ((VideoFormat) this.options.get(index)).getFormat();
                    radioButton.setChecked(true);
                }
            }
        }
    }

/**
 * Shows the progress bar and asks RelatedVideosApi for up to count videos related to id,
 * restricted to the given fields. The progress bar is hidden again only by onSuccess or onFailure
 * of the link lookup, not by this request.
 */
@SuppressLint({"WrongConstant"})
private void loadRelatedVideos(final String id, int count, String fields) {
    try {

        this.progressBar.setVisibility(View.VISIBLE);
        ApiClient.retrofit.create(RelatedVideosApi.class).getRelatedVideos(id, count, fields).enqueue(new Callback<VideoListHolder>() {
            @Override
            public void onResponse(Call<VideoListHolder> call, Response<VideoListHolder> response) {
                try {
                    // Retrofit returns a null body for an unsuccessful HTTP status. The exception
                    // this causes lands in the catch below and shows the toast instead of filling
                    // the grid.
                    Vid_Details_VideoAcivity.this.relatedVideos = response.body().getVideos();
                    Vid_Details_VideoAcivity.this.videoItems = Vid_Details_VideoAcivity.this.buildVideoList();
                    // A new adapter replaces the old one on every response, so the grid always
                    // shows the latest list.
                    Vid_Details_VideoAcivity.this.adapter = new SearchAdapter(Vid_Details_VideoAcivity.this, Vid_Details_VideoAcivity.this.videoItems);
                    Vid_Details_VideoAcivity.this.recyclerView.setAdapter(Vid_Details_VideoAcivity.this.adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Vid_Details_VideoAcivity.this, "Sorry Server Down. Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            @SuppressLint({"WrongConstant"})
            public void onFailure(Call<VideoListHolder> call, Throwable throwable) {
                Toast.makeText(Vid_Details_VideoAcivity.this, "Sorry Server Down. Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    /**
     * Builds a new dialog on each call, with one radio button per format labelled "<format> -
     * mp4". Each button's id equals its index, so id 0 is the first format.
     */
    @SuppressLint({"WrongConstant"})
    private void showQualityDialog(ArrayList<VideoFormat> formatList) {
        try {
            this.qualityDialog = new Dialog(this);
            // It must be requested before setContentView.
            this.qualityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.qualityDialog.setContentView(R.layout.vid_select_quality_dialog);
            this.radioGroup = (RadioGroup) this.qualityDialog.findViewById(R.id.radio_group);
            ((Button) this.qualityDialog.findViewById(R.id.btn_download)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Downloads whatever selection is current. With an empty format list nothing
                    // gets checked and selectedUrl keeps its last value, null at first; the
                    // resulting failure lands in startDownload's catch and shows its toast.
                    startDownload(selectedUrl, selectedFormat);
                    if (qualityDialog.isShowing()) {
                        qualityDialog.dismiss();
                    }
                }
            });
            for (int i = 0; i < formatList.size(); i++) {
                RadioButton radioButton = new RadioButton(getApplicationContext());
                radioButton.setTextColor(getResources().getColor(R.color.black));
                radioButton.setText(formatList.get(i).getFormat() + " - mp4");
                // Using the index as the id lets check(0) below pick the first button and keeps
                // ids aligned with FormatCheckedListener's index lookup.
                radioButton.setId(i);
                this.radioGroup.addView(radioButton);
            }
            this.qualityDialog.show();
            // The listener is set first, so checking the first option (id 0) selects its format.
            setFormatListener(formatList);
            this.radioGroup.check(0);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Sorry wait!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
    /**
     * Queues the URL with the system DownloadManager and stores the returned id in downloadId. For
     * example, a 45-character title becomes its first 30 characters plus "...", so the file is
     * named "<30 chars>... - <format>.mp4". Any failure, such as a null or unparsable URL, shows
     * the toast and leaves downloadId unchanged.
     */
    public void startDownload(String url, String format) {
        try {
            String title = this.videoTitle;
            try {
                // A null title throws here. The inner catch keeps the request going, and
                // shortTitle keeps its previous value.
                if (title.length() > 30) {
                    this.shortTitle = title.substring(0, 30);
                    title = this.shortTitle + "...";
                }
                this.shortTitle = title;
            } catch (Exception e) {
                e.printStackTrace();
            }
            request = new DownloadManager.Request(Uri.parse(url));
            this.request.setTitle(this.shortTitle + " - " + format + ".mp4");
            this.request.setDescription("Selected file is downloading");
            // The path string of downloadDir is passed as the public-directory type, so the file
            // goes to that folder under external storage.
            this.request.setDestinationInExternalPublicDir(this.downloadDir.toString(), this.shortTitle + " - " + format + ".mp4");
            // The notification stays after the download finishes.
            this.request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Polling in showDownloadProgress uses this id, and the progress button checks it.
            this.downloadId = this.downloadManager.enqueue(this.request);
            Toast.makeText(getApplicationContext(), "Downloading Start in Background", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Sorry Server Down. Try again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String message) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Sorry ! Server is under Maninance. Try again", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(ArrayList<VideoFormat> urls) {
        formats.clear();
        for (int i = 0; i < urls.size(); i++) {

            if (!LinkUtils.contains(formats, urls.get(i))) {
                formats.add(urls.get(i));
            }
        }
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Link Capture Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the video page URL to the link lookup service through a FormatParseTask with this
     * activity as its callback. The results arrive later in onSuccess or onFailure, not as a
     * return value.
     */
    public void resolveLinks(String fileName) {

        try {
            Log.d("link", "http://videolinks.example/?url=" + fileName);
            FormatParseTask formatParseTask = new FormatParseTask();
            formatParseTask.setCallback(this);
            formatParseTask.execute(new String[]{com.media.videodownloader.Vid_MyApplication.server("http://videolinks.example/?url=" + fileName)});
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    @SuppressLint({"WrongConstant"})
    public ArrayList buildVideoList() {
        int i = 0;
        ArrayList arrayList = new ArrayList();
        while (i < this.relatedVideos.size()) {
            try {
                VideoItem videoItem = new VideoItem();
                videoItem.setId(this.relatedVideos.get(i).getId());
                videoItem.setTitle(this.relatedVideos.get(i).getTitle());
                videoItem.setImageUrl(this.relatedVideos.get(i).getImageUrl());
                arrayList.add(videoItem);
            } catch (Exception e) {
                Toast.makeText(this, "Sorry Server Down. Please try again", Toast.LENGTH_SHORT).show();
            }
            i++;
        }
        return arrayList;
    }

    @SuppressLint({"WrongConstant"})
    private void setFullscreen(boolean enabled) {
        this.fullscreen = enabled;
        if (this.controlsLayout != null) {
            this.controlsLayout.setVisibility(!this.fullscreen ? View.VISIBLE : View.GONE);
        }
        this.playerWebView.setFullscreenButton(this.fullscreen);

    }

    /**
     * Installs the listener that turns the checked radio button into selectedUrl and
     * selectedFormat. It must run before the first check() call, or that first selection is not
     * recorded.
     */
    private void setFormatListener(ArrayList<VideoFormat> arrayList) {
        try {
            this.radioGroup.setOnCheckedChangeListener(new FormatCheckedListener(arrayList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @SuppressLint({"WrongConstant"})
    public boolean hasStoragePermission() {
        for (String permission : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}) {
            // Any permission in the list that is not granted yields false.
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Entry point of the download button. Without the permission, it only asks for it, and this
     * tap shows no dialog.
     */
    public void downloadVideo() {
        if (hasStoragePermission()) {
            try {
                showQualityDialog(this.formats);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Sorry wait Server processing", Toast.LENGTH_SHORT).show();
            }
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Fullscreen locks to sensor landscape with MATCH_PARENT on both axes. Leaving it locks to
     * sensor portrait with a height of 300dp converted to pixels, e.g. 600 px at density 2.0.
     */
    private void toggleFullscreen() {
        // setFullscreen flips the flag first, so the branch below reads the new mode.
        setFullscreen(!this.fullscreen);
        RelativeLayout.LayoutParams layoutParams;
        if (this.fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0f, getResources().getDisplayMetrics()));
        }
        this.playerWebView.setLayoutParams(layoutParams);
    }

    /**
     * Marks the video as a favorite when an AppState.urls entry's getUrl() equals videoTitle. The
     * favorite button stores the title through setUrl, so the match is by title. On a match it
     * shows the R.drawable.dwd image and stops. An empty list or a null title leaves isFavorite
     * unchanged.
     */
    private void checkFavorite() {
        try {
            if (!AppState.urls.isEmpty()) {
                try {
                    if (this.videoTitle != null) {
                        for (int i = 0; i < AppState.urls.size(); i++) {
                            if (this.videoTitle.equals(AppState.urls.get(i).getUrl())) {
                                this.isFavorite = true;
                                com.bumptech.glide.Glide.with(getApplicationContext()).load(R.drawable.dwd).into(this.favoriteButton);
                                break;
                            } else {
                                this.isFavorite = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runtime permission requests exist only from API 23, so on older releases nothing is asked.
     * The result arrives under request code 888.
     */
    private void requestStoragePermission() {
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 888);
        }
    }

    /**
     * Reads the video id, title and image from the extras, then starts the link lookup, the
     * related-videos request and the favorite check, in that order. It needs resultLimit,
     * fieldList and initViews set up first, as onCreate does. With no extras, nothing loads and
     * videoId stays null.
     */
    private void loadIntentData() {
        try {
            this.extras = getIntent().getExtras();
            if (this.extras != null) {
                this.videoImage = this.extras.getString("app_video_image");
                this.videoId = this.extras.getString("app_video_id");
                this.videoTitle = this.extras.getString("app_video_title");
                resolveLinks("https://www.dailymotion.com/video/" + this.videoId);
                loadRelatedVideos(this.videoId, this.resultLimit, this.fieldList);
                checkFavorite();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters here. initPreferences loads favorites before the favorite button can be
        // used, initViews finds the progress bar and grid before loadIntentData uses them, and
        // loadIntentData sets videoId before the player loads it.
        super.onCreate(bundle);
        setContentView(R.layout.vid_start_video_now);

            this.progressDialog = new ProgressDialog(this);

            this.progressDialog.setTitle("Video is downloading, Please Wait..!!");

            this.progressButton = (ImageView) findViewById(R.id.dprogress);
            this.progressButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // A downloadId of 0 means nothing was queued, or the last tracked download
                    // finished successfully.
                    if (Vid_Details_VideoAcivity.this.downloadId == 0) {
                        Toast.makeText(Vid_Details_VideoAcivity.this.getApplicationContext(), "No Download Starting yet", Toast.LENGTH_SHORT).show();
                    } else {
                        Vid_Details_VideoAcivity.this.showDownloadProgress();
                    }
                }
            });
            initPreferences();
            // Its path string later becomes the destination directory argument in startDownload.
            this.downloadDir = new File("/All_HD_Video_Downloader");
            if (!this.downloadDir.exists()) {
                this.downloadDir.mkdirs();
            }
            // Up to 100 related videos, each with only thumbnail, id and title.
            this.resultLimit = 100;
            this.fieldList = "thumbnail_360_url,id,title";
            this.favoriteButton = (ImageView) findViewById(R.id.fav_but);
            this.playerWebView = (PlayerWebView) findViewById(R.id.dd_p_daily);
            initViews();
            loadIntentData();
            // The listener is attached before loading, so player events such as the fullscreen
            // request reach onEvent.
            this.playerWebView.setEventListener(this);
            this.playerWebView.load(this.videoId);
            this.downloadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Vid_Details_VideoAcivity.this.downloadVideo();
                }
            });
              this.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A favorite is added once per screen: after adding, isFavorite blocks
                        // later taps.
                        if(isFavorite){
                            Toast.makeText(getApplicationContext(), "Already Added in Favorite", Toast.LENGTH_SHORT).show();
                        }else {
                            // The first entry is stored without a separator and later ones are
                            // prefixed with "@@". For example, "A_#imgA_#idA" becomes
                            // "A_#imgA_#idA@@B_#imgB_#idB".
                            if (favorites.equals("")) {
                                try {
                                    favorites = videoTitle + "_#" + videoImage + "_#" + videoId;
                                    DownloadUrl download = new DownloadUrl();
                                    download.notifyRemoved(videoImage);
                                    download.setUrl(videoTitle);
                                    download.notifyAdded(videoId);

                                    // This in-memory list is what checkFavorite searches, so the
                                    // new entry counts as a favorite right away.
                                    AppState.urls.add(download);

                                    favEditor.putString("f", favorites);
                                    // commit writes synchronously, so the stored string matches
                                    // favorites once this returns.
                                    favEditor.commit();
                                    Toast.makeText(getApplicationContext(), "Video Added in Favorite", Toast.LENGTH_SHORT).show();
                                    com.bumptech.glide.Glide.with(getApplicationContext()).load(R.drawable.dwd).into(favoriteButton);
                                    isFavorite = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    favorites = favorites + "@@" + videoTitle + "_#" + videoImage + "_#" + videoId;
                                    DownloadUrl download = new DownloadUrl();
                                    download.notifyRemoved(videoImage);
                                    download.notifyAdded(videoId);
                                    download.setUrl(videoTitle);


                                    AppState.urls.add(download);
                                    favEditor.putString("f", favorites);
                                    favEditor.commit();
                                    Toast.makeText(getApplicationContext(), "Video Added in Favorite", Toast.LENGTH_SHORT).show();
                                    com.bumptech.glide.Glide.with(getApplicationContext()).load(R.drawable.dwd).into(favoriteButton);
                                    isFavorite = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }
    /**
     * Reconfigures the shared progress dialog, starts a polling thread for downloadId and shows
     * the dialog. The OK button has an empty handler, so tapping it only closes the dialog.
     */
    public void showDownloadProgress() {
        try {
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            this.progressDialog.setProgress(0);
            // Polls the download manager until the current download completes, fails or is removed
            new Thread(new Runnable() {
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Vid_Details_VideoAcivity.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
                    }
                    // The thread gets its own DownloadManager and queries it once per loop pass.
                    DownloadManager manager = (DownloadManager) Vid_Details_VideoAcivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
                    boolean running = true;
                    while (running) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(Vid_Details_VideoAcivity.this.downloadId);
                        Cursor cursor = manager.query(query);
                        if (cursor.moveToFirst()) {
                            int bytesSoFar = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                            int totalSize = cursor.getInt(cursor.getColumnIndex("total_size"));
                            // Polling stops on STATUS_SUCCESSFUL and STATUS_FAILED; a removed or
                            // cancelled download has no row and stops it too. On success downloadId
                            // is reset to 0 so the progress button treats it as no download.
                            int status = cursor.getInt(cursor.getColumnIndex("status"));
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                running = false;
                                Vid_Details_VideoAcivity.this.downloadId = 0;
                            } else if (status == DownloadManager.STATUS_FAILED) {
                                running = false;
                            }
                            // Long arithmetic keeps bytes times 100 from overflowing int. For
                            // example, 2,500,000 of 10,000,000 bytes gives 25. Progress is also
                            // posted on the pass that sees the final status.
                            final int progress = (int) ((((long) bytesSoFar) * 100) / ((long) totalSize));
                            // Dialog progress may be changed only on the UI thread, so the value
                            // is posted there.
                            Vid_Details_VideoAcivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Vid_Details_VideoAcivity.this.progressDialog.setProgress(progress);
                                }
                            });
                        } else {
                            running = false;
                        }
                        // Each pass opens a new cursor, so each one is closed before the next
                        // query.
                        cursor.close();
                    }
                }
            }).start();
            this.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"WrongConstant"})
    private void initViews() {
        this.progressBar = (ProgressBar) findViewById(R.id.pp_dd);
        this.progressBar.setVisibility(View.GONE);
        this.recyclerView = (RecyclerView) findViewById(R.id.dd_r_view);
        this.downloadButton = (MaterialRippleLayout) findViewById(R.id.dd_but);
        this.recyclerView.setHasFixedSize(true);
        this.downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * favPrefs and prefs both open the "fav" preferences. favorites defaults to the empty string,
     * so the first favorite takes the branch without a separator. The value 2 is written under key
     * "cc" in the "conf" preferences.
     */
    private void initPreferences() {
    try {
        this.favPrefs = getSharedPreferences("fav", MODE_PRIVATE);

         favEditor=favPrefs.edit();
        SharedPreferences.Editor editor = getSharedPreferences("conf", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("fav", MODE_PRIVATE);

        favorites=  prefs.getString("f","");



        editor.putInt("cc", 2);
        editor.commit();



    } catch (Exception e) {
        e.printStackTrace();
    }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen and restores portrait. Otherwise, it closes
        // the screen.
        if (this.fullscreen) {
            toggleFullscreen();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onDestroy() {
        // Stops and releases the player before the activity is torn down.
        if (this.playerWebView != null) {
            this.playerWebView.stopLoading();
            this.playerWebView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player's onPause and onResume are called only on API 11 and later. onStop pauses it
        // as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.playerWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.playerWebView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.playerWebView.onPause();
        }
    }

    @Override
    public void onEvent(String event, HashMap<String, String> hashMap) {
        // Only the fullscreen toggle request is handled, and every other player event is ignored.
        if (event.equals("fullscreen_toggle_requested")) {
            toggleFullscreen();
        }
    }
}
