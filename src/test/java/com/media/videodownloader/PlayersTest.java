/*
 * Checks the two video players against Robolectric's media shadows, both started with the same
 * path in the "videodownloader" extra. For the MediaPlayer-based player, the test registers media
 * info or an exception for that path's DataSource before the activity starts, because
 * ShadowMediaPlayer looks the source up when it is set. It then idles the main looper so the
 * shadow's prepare and start events run. The gallery test reads the VideoView shadow, which
 * records the path and the last call without playing anything.
 */
package com.media.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.VideoView;

import com.media.videodownloader.DownloadedVideos.Vid_Activity_galleryview;
import com.media.videodownloader.Play_Videos_Activity.Vid_Play_Video_Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * No file is created at this path; the shadows used here never open it.
     */
    private static final String PATH = "/storage/emulated/0/All_HD_Videos_Downloader/clip.mp4";

    /** The player plays its "videodownloader" extra. */
    @Test
    public void playerPlaysGivenPath() {
        // A 60000 ms duration with a preparation delay of 0, so preparation completes as soon as
        // the main looper idles.
        ShadowMediaPlayer.addMediaInfo(source(), new MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Installed before startPlayer so the player's creation is seen; the list lets the test
        // check that exactly one player was made and inspect its shadow.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        startPlayer();
        // Runs the posted preparation, after which the player is expected to have been started.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, players.size());
        assertEquals(source(), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    /** A source the player can't open gives the player's toast. */
    @Test
    public void unplayableSourceGivesToast() {
        // Makes setting this data source throw the IOException; the activity is expected to turn
        // that failure into the toast checked below.
        ShadowMediaPlayer.addException(source(), new IOException("unsupported"));
        startPlayer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sorry! Player can't play this videodownloader", ShadowToast.getTextOfLatestToast());
    }

    /** The gallery player shows and starts its "videodownloader" extra. */
    @Test
    public void galleryPlaysGivenPath() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Vid_Activity_galleryview.class)
                .putExtra("videodownloader", PATH);
        Vid_Activity_galleryview activity = Robolectric.buildActivity(Vid_Activity_galleryview.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.vv_video));
        assertEquals(PATH, video.getVideoPath());
        // START is the shadow's record that start() was called on the VideoView.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /** Started as the saved-videos and downloaded-videos lists start it. */
    private static void startPlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Vid_Play_Video_Activity.class)
                .putExtra("videodownloader", PATH);
        Robolectric.buildActivity(Vid_Play_Video_Activity.class, intent).setup();
    }

    private static DataSource source() {
        // Registration and comparison both use this DataSource, built from Uri.parse(PATH), so
        // they refer to the same source.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(PATH));
    }
}
