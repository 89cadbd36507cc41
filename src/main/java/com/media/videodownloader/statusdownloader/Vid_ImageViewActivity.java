/*
 * Shows one image file full screen with zoom and, in mode 1, a button that copies the file into
 * the app's save folder on external storage. onCreate reads the file from the "picture" intent
 * extra, decodes it into the zoom view and makes sure the save folder exists. The button runs
 * SaveRunnable, which copies the file under its own name and reports the outcome with a toast.
 */
package com.media.videodownloader.statusdownloader;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jsibbold.zoomage.ZoomageView;
import com.media.videodownloader.R;
import com.media.videodownloader.data.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class Vid_ImageViewActivity extends androidx.appcompat.app.AppCompatActivity {

    File pictureFile;
    FloatingActionButton fab;
    String saveDir;
    private Toolbar toolbar;
    ZoomageView imageView;

    /**
     * Copies sourceFile to destFile, creating missing parent folders and the target first; an
     * existing target is truncated and overwritten by the FileOutputStream. Any IOException
     * reaches the caller after whichever channels were opened are closed.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            fileInputStream = new FileInputStream(sourceFile);
            source = fileInputStream.getChannel();
            fileOutputStream = new FileOutputStream(destFile);
            destination = fileOutputStream.getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_activity_image_view);
        // Saved files go to All_HD_Video_Downloader at the external storage root, the same folder
        // Vid_StatusActivity lists outside mode 1. mkdir creates only this last level.
        String path = Environment.getExternalStorageDirectory() + "/";
        saveDir = path + "All_HD_Video_Downloader/";
        File dir = new File(saveDir);
        if (!dir.exists())
            dir.mkdir();
        imageView = findViewById(R.id.image);
        toolbar = findViewById(R.id.toolbar);
        fab = findViewById(R.id.fab);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra must be a File stored as a Serializable; with no extras, getExtras() is null
        // and this line throws.
        pictureFile = (File) getIntent().getExtras().get("picture");
        // decodeFile returns null for a file it cannot decode, which leaves the view blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(pictureFile.getAbsolutePath()));

        // The save button shows only in mode 1; in other modes Vid_StatusActivity lists the save
        // folder itself.
        if (AppState.mode != 1) {
            fab.setVisibility(View.GONE);
        }

        fab.setOnClickListener(new SaveClickListener());

    }

    class SaveClickListener implements View.OnClickListener {
        SaveClickListener() {
        }

        @Override
        public void onClick(View view) {
            // run() is called directly, not on a new thread, so the copy completes on the main
            // thread before the click returns.
            new SaveRunnable().run();
        }

        class SaveRunnable implements Runnable {
            SaveRunnable() {
            }

            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                try {
                    // The copy keeps the source file name, so saving the same file twice
                    // overwrites the earlier copy.
                    copyFile(pictureFile, new File(saveDir, pictureFile.getName()));
                    Toast.makeText(Vid_ImageViewActivity.this, "Status Save Successful", Toast.LENGTH_SHORT).show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e("RecyclerV", "onClick: Error:" + exception.getMessage());
                    Toast.makeText(Vid_ImageViewActivity.this, "Could not Save Status, Try again later", Toast.LENGTH_SHORT).show();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }
}
