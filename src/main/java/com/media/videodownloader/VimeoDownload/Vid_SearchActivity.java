/*
 * A search first checks connectivity, extracts the video id from the typed text and starts a
 * ConfigTask, which fetches the configuration on a worker thread. The result comes back on the
 * main thread to showResolutions, which parses it through the shared VimeoJsonParser, builds
 * VimeoResolution rows and sets a new adapter. A tap on a row hands that row to downloadVideo,
 * which needs storage permission and enqueues the file with the system DownloadManager.
 */
package com.media.videodownloader.VimeoDownload;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.media.videodownloader.R;
import com.media.videodownloader.Vid_MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vimeo downloader. The user enters a video link or id; the video's player configuration is
 * fetched in the background and its sizes are listed. A tap on a size downloads it.
 */
public class Vid_SearchActivity extends AppCompatActivity {

    EditText linkInput;
    Button searchButton;
    TextView titleView;
    ListView resolutionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_vimeo_search);

        linkInput = (EditText) findViewById(R.id.vimeo_link);
        searchButton = (Button) findViewById(R.id.vimeo_search);
        titleView = (TextView) findViewById(R.id.vimeo_title);
        resolutionList = (ListView) findViewById(R.id.vimeo_resolutions);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchVideo();
            }
        });
        resolutionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                downloadVideo((VimeoResolution) parent.getItemAtPosition(position));
            }
        });
    }

    private void searchVideo() {
        // Checked first, so an offline search starts no task and leaves the list as it was.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
            return;
        }
        String videoId = parseVideoId(linkInput.getText().toString());
        if (videoId == null) {
            Toast.makeText(this, "Enter a Vimeo link or id", Toast.LENGTH_SHORT).show();
            return;
        }
        // The configuration path is the video id followed by /config under the player host, and
        // the whole address passes through Vid_MyApplication.server before the task fetches it.
        new ConfigTask(videoId).execute(Vid_MyApplication.server("https://player.vimeo.com/video/" + videoId + "/config"));
    }

    /**
     * The last run of digits in the text: "https://vimeo.com/76979871" and "76979871" both give
     * "76979871". Null when there is none.
     */
    private static String parseVideoId(String text) {
        // \D*$ lets only non-digits follow the captured run, and find takes the leftmost such
        // match, which starts at that run's first digit: "channels/12/345?x" gives "345".
        Matcher matcher = Pattern.compile("(\\d+)\\D*$").matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Lists one row per size of the fetched configuration. A missing or unreadable body, or one
     * without sizes, only shows a toast and leaves the list as it was.
     */
    private void showResolutions(String videoId, String body) {
        String title = "";
        ArrayList<HashMap<String, String>> sizes = null;
        if (body != null) {
            try {
                // prepare runs before both getInstance calls, so title and sizes come from this
                // body; a JSONException leaves sizes null and so ends in the toast below.
                VimeoJsonParser.prepare(new JSONObject(body));
                title = VimeoJsonParser.getInstance().getTitle();
                sizes = VimeoJsonParser.getInstance().parseResolutions();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sizes == null || sizes.isEmpty()) {
            Toast.makeText(this, "Video not found", Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<VimeoResolution> resolutions = new ArrayList<>();
        for (HashMap<String, String> size : sizes) {
            // The subtitle is width by height and the file name uses the id and height: width
            // "1280", height "720" and id "76979871" give "1280x720" and "vimeo76979871 -
            // 720p.mp4".
            resolutions.add(new VimeoResolution(title,
                    size.get("width") + "x" + size.get("height"),
                    size.get("url"),
                    "vimeo" + videoId + " - " + size.get("height") + "p.mp4"));
        }
        titleView.setText(title);
        // A new adapter replaces the previous search's rows in full.
        resolutionList.setAdapter(new VimeoResolutionAdapter(this, resolutions));
    }

    /**
     * Without storage permission it asks for it and downloads nothing; the user taps again once
     * it is granted.
     */
    private void downloadVideo(VimeoResolution resolution) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 marks this request; the method returns at once without waiting for
            // the user's answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            Toast.makeText(getApplicationContext(), "Please accept Media, Photo permission to download video to your Phone", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String dirPath = "/All_HD_Video_Downloader";
            File projDir = new File(dirPath);
            if (!projDir.exists())
                projDir.mkdirs();
            Uri downloadUri = Uri.parse(resolution.getUrl());
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setTitle(resolution.getFileName());
            // The file lands under the public external directory named by projDir's path, with the
            // row's file name.
            request.setDestinationInExternalPublicDir(projDir.toString(), resolution.getFileName());
            // The notification shows while downloading and stays after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns at once and the system does the download, so this screen may close
            // meanwhile.
            downloadManager.enqueue(request);
            Toast.makeText(this, "Download Started", Toast.LENGTH_SHORT).show();
            Log.e("DOWNLOAD URL ", "" + downloadUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Same test as the launcher's: an active network that is both available and connected.
            return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * Fetches the player configuration of one video; the body goes to showResolutions.
     */
    private class ConfigTask extends AsyncTask<String, Void, String> {

        private String videoId;

        ConfigTask(String videoId) {
            this.videoId = videoId;
        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs on a worker thread; the body, or whatever VimeoHttpClient.request returns on
            // failure, goes to onPostExecute.
            return new VimeoHttpClient().request(urls[0], 1);
        }

        @Override
        protected void onPostExecute(String body) {
            super.onPostExecute(body);
            // onPostExecute runs on the main thread, so showResolutions may touch views.
            showResolutions(videoId, body);
        }
    }
}
