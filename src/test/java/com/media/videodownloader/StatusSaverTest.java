/*
 * Tests the status screen, which lists images and videos from the WhatsApp statuses folder under
 * external storage. setUp loads the configuration, sets AppState.mode to 1, the value the Download
 * menu sets in HomeScreenTest, and grants storage permissions. It only names the folder and does
 * not create it. The tests find each tab's RecyclerView through the fragment manager, read the row
 * names, click rows and menu items, and check started intents, toasts and the copied file.
 */
package com.media.videodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.videodownloader.DownloadedVideos.Vid_Activity_galleryview;
import com.media.videodownloader.data.AppState;
import com.media.videodownloader.statusdownloader.ImageStatusFragment;
import com.media.videodownloader.statusdownloader.Vid_ImageViewActivity;
import com.media.videodownloader.statusdownloader.Vid_InfoActivity;
import com.media.videodownloader.statusdownloader.Vid_StatusActivity;
import com.media.videodownloader.statusdownloader.VideoStatusFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    private File statuses;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadConfig();
        AppState.mode = 1;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Not created here: the missing-folder test needs it absent, and the other tests call
        // mkdirs themselves.
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    /** Status lists and the scan's rule: .jpg/.gif in Image, .mp4 in Video, newest first, others (case-sensitive) left out. */
    @Test
    public void listsStatusesOpensAndSavesImagePlaysVideo() throws Exception {
        statuses.mkdirs();
        // Covers the scan: .jpg and .gif go to Image and .mp4 to Video, while upper-case .JPG,
        // .jpeg, .3gp, .txt and .nomedia are left out.
        String[] names = {"old.jpg", "mid.gif", "new.jpg", "a.mp4", "b.mp4", "UP.JPG", "c.jpeg", "d.3gp", "e.txt", ".nomedia"};
        for (int i = 0; i < names.length; i++) {
            File f = new File(statuses, names[i]);
            Files.write(f.toPath(), ("data " + names[i]).getBytes());
            // Modification times grow with the index: old.jpg gets 1,000,000 ms, mid.gif
            // 2,000,000, new.jpg 3,000,000, a.mp4 4,000,000 and b.mp4 5,000,000. Newest first
            // therefore gives new, mid, old and b, a.
            f.setLastModified(1_000_000L * (i + 1));
        }
        Vid_StatusActivity activity = Robolectric.buildActivity(Vid_StatusActivity.class).setup().get();
        // Runs everything posted to the main looper during creation before the lists are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView images = list(activity, ImageStatusFragment.class);
        RecyclerView videos = list(activity, VideoStatusFragment.class);
        assertArrayEquals(new String[]{"new.jpg", "mid.gif", "old.jpg"}, rows(images));
        assertArrayEquals(new String[]{"b.mp4", "a.mp4"}, rows(videos));

        // Position 1 in the Image list is mid.gif, so the viewer is expected to get that file.
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Vid_ImageViewActivity.class.getName(), view.getComponent().getClassName());
        // The File itself travels as the Serializable "picture" extra, and the viewer is built
        // from this same intent.
        assertEquals(new File(statuses, "mid.gif"), view.getSerializableExtra("picture"));
        Vid_ImageViewActivity viewer = Robolectric.buildActivity(Vid_ImageViewActivity.class, view).setup().get();
        viewer.findViewById(R.id.fab).performClick();
        // The saved copy must have the same bytes as the status file; the fab click is expected to
        // write it to this path under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "All_HD_Video_Downloader/mid.gif");
        assertEquals("data mid.gif", new String(Files.readAllBytes(saved.toPath())));
        assertEquals("Status Save Successful", ShadowToast.getTextOfLatestToast());

        // Videos open in the gallery player, with the absolute path in the same "videodownloader"
        // extra the other players use.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Vid_Activity_galleryview.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(statuses, "b.mp4").getAbsolutePath(), play.getStringExtra("videodownloader"));
    }

    /** The menu opens the info screen, shares the app as text, and without WhatsApp gives its toast. */
    @Test
    public void menuInfoShareAndWhatsApp() {
        statuses.mkdirs();
        Vid_StatusActivity activity = Robolectric.buildActivity(Vid_StatusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // performIdentifierAction runs the item's handler as if the user had chosen it; 0 passes
        // no flags.
        toolbar.getMenu().performIdentifierAction(R.id.info, 0);
        assertEquals(Vid_InfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());

        toolbar.getMenu().performIdentifierAction(R.id.wicon, 0);
        // Robolectric's package manager has no WhatsApp installed, so this item gives its toast.
        assertEquals("Whatsapp App not found Install it first", ShadowToast.getTextOfLatestToast());
    }

    /** Status scan: a missing status folder gives "No Status Found" and empty tabs. */
    @Test
    public void missingFolderGivesToast() {
        // This test never creates the statuses folder, so the scan finds it missing.
        Vid_StatusActivity activity = Robolectric.buildActivity(Vid_StatusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Status Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity, ImageStatusFragment.class).getAdapter().getItemCount());
        assertEquals(0, list(activity, VideoStatusFragment.class).getAdapter().getItemCount());
    }

    /**
     * Matches the fragment's exact class, not a subclass. Throws an AssertionError naming the tab
     * when no such fragment is attached.
     */
    private static RecyclerView list(Vid_StatusActivity activity, Class<?> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                return f.getView().findViewById(R.id.status_list);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /**
     * Names in adapter order; only rows that are laid out have holders, which is enough for the
     * short lists here.
     */
    private static String[] rows(RecyclerView list) {
        String[] names = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < names.length; i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.status_name);
            names[i] = name.getText().toString();
        }
        return names;
    }
}
