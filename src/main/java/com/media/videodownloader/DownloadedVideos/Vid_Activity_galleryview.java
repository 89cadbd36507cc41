/*
 * Plays the video whose path arrives in the "videodownloader" intent extra in a VideoView with
 * standard media controls, starting playback as soon as the screen is created.
 */
package com.media.videodownloader.DownloadedVideos;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.media.videodownloader.R;

public class Vid_Activity_galleryview extends Activity {
    VideoView videoView;
    String videoPath;


    private void initPlayer() {

        videoView = (VideoView) findViewById(R.id.vv_video);
        videoPath = getIntent().getStringExtra("videodownloader");
        videoView.setVideoPath(videoPath);
        videoView.setMediaController(new MediaController(this));
        videoView.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vid_activity_galleryview);
        // Runs after setContentView, since initPlayer looks up the VideoView in that layout.
        initPlayer();
    }
}
