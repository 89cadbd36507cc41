/*
 * Plays the single video chosen in Vid_AppDownloadsActivity, reading its URL and title from the
 * VideoSelection singleton in onCreate. The video path and a 16:9 layout height are applied in
 * VideoSetupTask, which is posted so it runs after layout, when the container has a width.
 * onScaleChange switches the layout between that height and full screen and toggles the action
 * bar, and back leaves full screen first. The position is kept in seekPosition through onPause and
 * the saved-state bundle and is sought again by the setup task.
 */
package com.media.videodownloader.FB_Saver;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.media.videodownloader.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class Vid_AppPlayerActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback {

    /**
     * Width × 9 / 16 in integer pixels, computed in VideoSetupTask; for example, a width of 1080
     * gives 9720 / 16 = 607.
     */
    public int videoHeight;
    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    View videoLayout;
    /**
     * Bundle key under which seekPosition is saved and restored across recreation.
     */
    String seekPositionKey = "SEEK_POSITION_KEY";
    /**
     * Default that onCreate replaces with the URL from VideoSelection before any playback setup.
     */
    String videoPath = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
    VideoSelection videoStore = VideoSelection.getInstance();
    String videoTitle = "424234224324";
    boolean hasCompleted = false;
    private boolean isFullscreen;
    private int seekPosition;

    private void setActionBarVisible(boolean isVisible) {
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            return;
        }
        if (isVisible) {
            bar.show(); // show
        } else {
            bar.hide(); // hide
        }
    }


    @Override
    public void onPause(MediaPlayer mp) {

    }

    /**
     * Full screen makes the layout fill the parent in both directions. Leaving it restores the
     * height computed in VideoSetupTask, so this assumes that task has already run. The action bar
     * is hidden while full screen.
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
        if (isFullscreen) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = this.videoHeight;

        }
        videoLayout.setLayoutParams(lp);
        setActionBarVisible(!isFullscreen);
    }

    @Override
    public void onStart(MediaPlayer mp) {

    }

    /**
     * post queues the task on the view's message queue so it runs after the current layout pass,
     * when getWidth returns the measured width.
     */
    private void scheduleVideoSetup() {
        videoLayout.post(new VideoSetupTask());
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {

    }

    /**
     * While full screen, back only exits full screen, which triggers onScaleChange(false), instead
     * of closing the activity.
     */
    @Override
    public void onBackPressed() {
        if (this.isFullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Hides the status bar on API 16 and later; older versions keep it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        setContentView(R.layout.vid_app_player);
        // The empty-string prefix turns a null value from VideoSelection into the text "null".
        this.videoTitle = "" + this.videoStore.getVideoId();
        this.videoPath = "" + this.videoStore.getVideoUrl();
        this.videoLayout = findViewById(R.id.video_layout);
        this.videoView = (UniversalVideoView) findViewById(R.id.videoView);
        this.mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        this.videoView.setMediaController(this.mediaController);
        this.scheduleVideoSetup();
        this.videoView.setVideoViewCallback(this);
        this.videoView.setOnCompletionListener(new CompletionListener());
        this.videoView.start();
        this.mediaController.setTitle("Facebook videodownloader " + this.videoTitle);
        TextView loadingText = (TextView) findViewById(R.id.loading_text);
        loadingText.setText("Loading...");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Vid_AppPlayerActivity", "onPause ");
        // The position is captured only while playing, so pausing an already paused video keeps
        // the previously stored value.
        if (videoView != null && videoView.isPlaying()) {
            seekPosition = videoView.getCurrentPosition();
            Log.d("Vid_AppPlayerActivity", "onPause mSeekPosition=" + seekPosition);
            videoView.pause();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        seekPosition = savedInstanceState.getInt(seekPositionKey);
        Log.d("Vid_AppPlayerActivity", "onRestoreInstanceState Position=" + seekPosition);
    }

    /**
     * Stores seekPosition as last captured in onPause, not the current position that is logged.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("Vid_AppPlayerActivity", "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        outState.putInt(seekPositionKey, seekPosition);
    }


    /**
     * Sets hasCompleted only on the first completion; later completions leave it unchanged.
     */
    class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!hasCompleted) {
                hasCompleted = true;

            }
        }
    }

    /**
     * For example, a width of 720 gives a height of 720 × 9 / 16 = 405. The path is set after the
     * layout change, so the video opens in the sized container.
     */
    class VideoSetupTask implements Runnable {
        @Override
        public void run() {
            videoHeight = videoLayout.getWidth() * 9 / 16;
            ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = videoHeight;
            videoLayout.setLayoutParams(lp);
            videoView.setVideoPath(videoPath);
            // Runs after onRestoreInstanceState, so a position saved before a rotation is seeked to.
            if (seekPosition > 0) {
                videoView.seekTo(seekPosition);
            }
            videoView.requestFocus();
        }
    }
}
