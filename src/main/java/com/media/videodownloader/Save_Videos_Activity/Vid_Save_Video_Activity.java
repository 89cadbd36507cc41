/*
 * Finds video files under the public external storage folder "All_HD_Videos_Downloader" and lists
 * them through SavedVideosAdapter. onCreate sets the layout and then builds the views: the
 * progress bar starts visible and the RecyclerView gets a vertical layout manager. The list loads
 * at once when both storage permissions are held, or later when the permission result reports both
 * granted. loadVideoList walks the folder recursively through collectVideos, installs a new
 * adapter and hides the progress bar, whether the walk succeeds or throws.
 */
package com.media.videodownloader.Save_Videos_Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.videodownloader.R;

import java.io.File;
import java.util.ArrayList;

public class Vid_Save_Video_Activity extends AppCompatActivity {

    // Variables
    private ArrayList<File> videoFiles;

    // Views
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SavedVideosAdapter adapter;


    // Others
    private File downloadFolder;

    /**
     * Walks depth-first: a subfolder's videos are inserted where the subfolder comes in listFiles
     * order. Hidden folders are skipped, but files are chosen by extension alone. Each test
     * lowercases only the all-capital form of the extension: "clip.MKV" becomes "clip.mkv" and
     * matches, "clip.Mkv" matches no test, and "clip.txt" is left out.
     */
    private ArrayList<File> collectVideos(File SelectedFile) {

        ArrayList<File> videoFiles = new ArrayList<>();

        // listFiles() returns null for a missing or unreadable folder. For the download folder the
        // loop then throws, and loadVideoList catches it; an unreadable subfolder is skipped.
        for (File file : SelectedFile.listFiles()) {
            if (file.isDirectory() && !file.isHidden()) {
                if (file.listFiles() != null) {
                    videoFiles.addAll(collectVideos(file));
                }
            } else if ((file.getName().replace(".MP4", ".mp4").endsWith(".mp4"))  ||
                    (file.getName().replace(".AVI", ".avi").endsWith(".avi"))  ||
                    (file.getName().replace(".FLV", ".flv").endsWith(".flv"))  ||
                    (file.getName().replace(".MOV", ".mov").endsWith(".mov"))  ||
                    (file.getName().replace(".WMV", ".wmv").endsWith(".wmv"))  ||
                    (file.getName().replace(".WEBM", ".webm").endsWith(".webm"))  ||
                    (file.getName().replace(".MKV", ".mkv").endsWith(".mkv"))  ||
                    (file.getName().replace(".ASF", ".asf").endsWith(".asf"))  ||
                    (file.getName().replace(".MPG", ".mpg").endsWith(".mpg"))  ||
                    (file.getName().replace(".MPEG-4", ".mpeg-4").endsWith(".mpeg-4"))  ||
                    (file.getName().replace(".H.264", ".h.264").endsWith(".h.264"))  ||
                    (file.getName().replace(".MPEG", ".mpeg").endsWith(".mpeg"))
            ) {
                videoFiles.add(file);
            }
        }

        return videoFiles;
    }


    private void requestStoragePermission() {
        // requestPermissions and runtime permission dialogs exist only from API 23 (M), hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 100 is the request code that onRequestPermissionsResult matches.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the code requestStoragePermission sends; the list loads once both are granted.
        if (requestCode == 100 && hasStoragePermission()) {
            loadVideoList();
        }
    }

    /**
     * Both read and write must be granted; if either is denied, the result is false.
     */
    public boolean hasStoragePermission() {
        if (checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_save_video);

        initViews();
    }

    public void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.p_bar);
        // Stays visible until loadVideoList finishes, on either the success path or the error
        // path.
        progressBar.setVisibility(View.VISIBLE);

        toolbar = (Toolbar) findViewById(R.id.save_toolbar);
        setSupportActionBar(toolbar);
        setupRecyclerView();
    }

    public void loadVideoList() {

        try {
            videoFiles = new ArrayList<>();

            // The folder name is passed as the directory type and resolved under the external
            // storage root; nothing here creates the folder.
            downloadFolder = Environment.getExternalStoragePublicDirectory("All_HD_Videos_Downloader");

            // videos files list
            videoFiles = collectVideos(downloadFolder);

            // Each call builds a fresh adapter, so a later permission result rebuilds the whole
            // list.
            adapter = new SavedVideosAdapter(Vid_Save_Video_Activity.this, videoFiles);
            recyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            // Any exception shows this message, including a missing folder; an existing but empty
            // folder takes the try path and shows an empty list with no message.
            Toast.makeText(this, "Download Folder Empty", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }

    }

    public void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.save_r_view);

        // Tells RecyclerView its own size does not depend on how many items the adapter holds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Without permission the request is made, and onRequestPermissionsResult loads the list.
        if (hasStoragePermission()) {
            loadVideoList();
        } else {
            requestStoragePermission();
        }
    }

}
