/*
 * Plays one video, whose path or URL arrives as the "videodownloader" string extra, in the
 * EasyVideoPlayer view of the layout, with autoplay and looping on. onCreate sets the layout
 * before readIntent runs, so loadVideo can find the player view. The player field is then shared
 * with the lifecycle methods: they pause it on pause and stop, and reset and release it on
 * destroy. Among the player callbacks, only onError does anything: it shows a message and releases
 * the player.
 */
package com.media.videodownloader.Play_Videos_Activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.media.videodownloader.R;

public class Vid_Play_Video_Activity extends AppCompatActivity implements EasyVideoCallback {

    private EasyVideoPlayer player = null;

    private Bundle intentExtras;

    /**
     * Stays null in the shown code, so setThemeColor is skipped; when set, it must hold a decimal
     * integer string such as "255", or parseInt throws NumberFormatException.
     */
    private String themeColor = null;

    private void loadVideo(Uri videoUri) {

        // The view exists only after setContentView in onCreate, which is why readIntent runs
        // after it.
        player = (EasyVideoPlayer) findViewById(R.id.easy_player);          // player casted

        if (themeColor != null) {
             player.setThemeColor(Integer.parseInt(themeColor));
        }

        player.setCallback(this);            //call back
        player.setSource(videoUri);          // set source
        player.setAutoPlay(true);
        player.setLoop(true);
    }

    private void readIntent() {

        intentExtras = getIntent().getExtras();
        intentExtras.getParcelableArrayList("save_total_list");         // video list

        // SavedVideosAdapter puts a file's absolute path under this key; Uri.parse of a plain path
        // such as "/storage/a.mp4" yields a Uri with no scheme and that path.
        String mUri = getIntent().getStringExtra("videodownloader");
        loadVideo(Uri.parse(mUri));             // source video url here
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_play_video_now);    //required activity layout

        readIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // player is assigned only in loadVideo, so the guard skips cleanup when loading never
        // happened.
        if (player != null) {
            player.reset();
            player.release();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.pause();
        }
    }



    @Override
    public void onStarted(EasyVideoPlayer easyVideoPlayer) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer easyVideoPlayer) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer easyVideoPlayer) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    /**
     * The parameter shadows the field, so the instance passed in is released, while the field
     * stays set and onDestroy still calls reset and release on it.
     */
    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
        Toast.makeText(this, "Sorry! Player can't play this videodownloader", Toast.LENGTH_SHORT).show();
        player.release();
    }

}
