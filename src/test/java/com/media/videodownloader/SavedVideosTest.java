/*
 * Tests the saved-videos screen against real files in Robolectric's external storage. setUp grants
 * both storage permissions. The first test writes empty files with varied names and nesting,
 * builds the activity and reads each row's title into a sorted map, so its assertion does not
 * depend on the adapter's order. The second test denies the permissions before creation, then
 * re-grants them and calls the permission callback by hand.
 */
package com.media.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.videodownloader.Play_Videos_Activity.Vid_Play_Video_Activity;
import com.media.videodownloader.Save_Videos_Activity.Vid_Save_Video_Activity;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Saved videos and the scan's filter: videos incl. a subfolder's and .MP4, not .Mp4, other files or hidden folders; a tap plays. */
    @Test
    public void listsVideoFilesAndPlaysTappedOne() throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory("All_HD_Videos_Downloader");
        // Covers the filter: a plain .mp4, a .mkv in a subfolder, upper-case .MP4 (listed), and
        // mixed-case .Mp4, a .txt and an .mp4 inside a hidden folder (all left out).
        String[] names = {"one.mp4", "sub/two.mkv", "three.MP4", "four.Mp4", "notes.txt", ".hidden/five.mp4"};
        for (String name : names) {
            File f = new File(folder, name);
            // Creates sub and .hidden as needed; for top-level names it creates the scanned folder
            // itself.
            f.getParentFile().mkdirs();
            f.createNewFile();
        }
        Vid_Save_Video_Activity activity = Robolectric.buildActivity(Vid_Save_Video_Activity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.save_r_view);
        Map<String, View> rows = new TreeMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for rows that are not laid out; the
            // three expected rows all fit after setup().
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.put(((TextView) row.findViewById(R.id.save_image_title)).getText().toString(), row);
        }
        // Titles drop a lower-case .mp4 or .mkv extension but keep .MP4: one.mp4 gives one,
        // sub/two.mkv gives two, three.MP4 stays three.MP4. The TreeMap then orders them as
        // strings.
        assertEquals("[one, three.MP4, two]", rows.keySet().toString());

        rows.get("two").performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Vid_Play_Video_Activity.class.getName(), play.getComponent().getClassName());
        // The extra carries the absolute path, including the subfolder, so the player gets the
        // nested file.
        assertEquals(new File(folder, "sub/two.mkv").getAbsolutePath(), play.getStringExtra("videodownloader"));
    }

    /** First use: without permission the screen asks for it, and the list loads once it is granted. */
    @Test
    public void listLoadsOnceThePermissionIsGranted() throws Exception {
        File video = new File(Environment.getExternalStoragePublicDirectory("All_HD_Videos_Downloader"), "one.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Vid_Save_Video_Activity activity = Robolectric.buildActivity(Vid_Save_Video_Activity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.save_r_view);
        // Without permission no adapter is set at all, and the progress bar stays visible.
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.p_bar).getVisibility());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Re-grants the permissions on the shadow application so that what the system reports
        // matches the result passed next; the 0 values are PackageManager.PERMISSION_GRANTED.
        setUp();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // The single file created above becomes the only row, and the bar is hidden.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.p_bar).getVisibility());
    }
}
