/*
 * Overrides only the two hooks of ImageStatusFragment, so the grid, the Glide thumbnails and the
 * tap handling are shared.
 */
package com.media.videodownloader.statusdownloader;

import android.content.Intent;

import com.media.videodownloader.DownloadedVideos.Vid_Activity_galleryview;

import java.io.File;
import java.util.ArrayList;

/**
 * Video tab of Vid_StatusActivity: the same grid over StatusCache.videos. A tap plays the video.
 */
public class VideoStatusFragment extends ImageStatusFragment {

    @Override
    ArrayList<File> getFiles() {
        return StatusCache.videos;
    }

    @Override
    void openFile(File file) {
        // The player gets the absolute path as a String, unlike the image viewer, which gets the
        // File itself.
        Intent intent = new Intent(getActivity(), Vid_Activity_galleryview.class);
        // The player reads the path under this key.
        intent.putExtra("videodownloader", file.getAbsolutePath());
        startActivity(intent);
    }
}
