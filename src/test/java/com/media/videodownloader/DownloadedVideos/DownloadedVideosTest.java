/*
 * Exercises the downloaded-videos screen Vid_VideoFolder under Robolectric with a fake MediaStore.
 * MediaStoreProvider is registered under the "media" authority and answers every query from a
 * static row list, and video() creates a real empty file under external storage together with its
 * row. The tests drive the screen through its RecyclerView rows: play, the row's popup menu with
 * its delete and share items, the Yes/No delete dialog, the empty-folder toast and the permission
 * re-request path. Each lookup of a row idles the main looper first, so pending binds and posted
 * work have run before any view is read.
 */
package com.media.videodownloader.DownloadedVideos;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.media.videodownloader.Play_Videos_Activity.Vid_Play_Video_Activity;
import com.media.videodownloader.R;
import com.media.videodownloader.TestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadedVideosTest {

    /** MediaStore's part: rows {_data, bucket, _id, title} filtered by the "_data like ?" argument. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Shared across the JVM; setUp clears it, and row ids come from its size, so they restart
         * at 0 in each test.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are fixed whatever projection is asked for, so the screen must read
            // these four names.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data", "bucket_display_name", "_id", "title"});
            for (Object[] row : rows) {
                // Removes every "%" from the first argument and does a substring test, so a
                // pattern like %X% matches any path that contains X; with no arguments every row
                // is returned, and selection and order are ignored.
                if (args == null || ((String) row[0]).contains(args[0].replace("%", ""))) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * Only query is backed; insert, delete and update change nothing, so the rows list keeps
         * its entries after a delete made through the resolver.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.loadConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // MediaStore URIs use the "media" authority, so registering here sends the screen's
        // queries to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Cleared after registering and before any screen is built, so each test starts with no
        // rows.
        MediaStoreProvider.rows.clear();
    }

    /** The folder's videos are listed; a row plays its file; Delete and Yes remove file and row. */
    @Test
    public void listsPlaysAndDeletesVideos() throws Exception {
        File first = video("All_HD_Video_Downloader/first.mp4", "first");
        video("All_HD_Video_Downloader/second.mp4", "second");
        // Permissions are already granted, so the list loads during setup() without a permission
        // round trip.
        Vid_VideoFolder activity = Robolectric.buildActivity(Vid_VideoFolder.class).setup().get();
        assertEquals("first", title(activity, 0));
        assertEquals("second", title(activity, 1));

        // The play view starts the player with the file's path in the "videodownloader" extra.
        row(activity, 0).findViewById(R.id.playvideo).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Vid_Play_Video_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(first.getPath(), play.getStringExtra("videodownloader"));

        // The menu item with id item_copy_history opens the delete confirmation, which is answered
        // Yes here.
        popupItem(row(activity, 0), R.id.item_copy_history);
        answer(BUTTON_POSITIVE, "Yes");
        assertFalse(first.exists());
        // Both the file and its row are gone, and the remaining row moves up to position 0.
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("second", title(activity, 0));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    /** Rules: Delete then No keeps file and row; Share sends the file as a content URI of the app's FileProvider. */
    @Test
    public void deleteRefusedAndShare() throws Exception {
        File file = video("All_HD_Video_Downloader/clip.mp4", "clip");
        Vid_VideoFolder activity = Robolectric.buildActivity(Vid_VideoFolder.class).setup().get();

        popupItem(row(activity, 0), R.id.item_copy_history);
        // Answering No keeps both the file and the row, and toasts "Can Not Deleted".
        answer(BUTTON_NEGATIVE, "No");
        assertTrue(file.exists());
        assertEquals("clip", title(activity, 0));
        assertEquals("Can Not Deleted", ShadowToast.getTextOfLatestToast());

        popupItem(row(activity, 0), R.id.item_share_history);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT; that intent's EXTRA_STREAM is a
        // content URI of the provider authority, with the path under its external_files root, not
        // a file path.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.media.videodownloader.provider/external_files/All_HD_Video_Downloader/clip.mp4",
                stream.toString());
    }

    /** Rule: only paths holding All_HD_Video_Downloader are listed; none gives "Download Folder Empty". */
    @Test
    public void otherFoldersOnlyGiveEmptyToast() throws Exception {
        // This path lacks All_HD_Video_Downloader, so the provider's filter drops it and the
        // adapter ends up empty.
        video("Movies/other.mp4", "other");
        Vid_VideoFolder activity = Robolectric.buildActivity(Vid_VideoFolder.class).setup().get();
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Download Folder Empty", ShadowToast.getTextOfLatestToast());
    }

    /** After an earlier denial, with a rationale due for both, the screen asks again and lists once granted. */
    @Test
    public void asksAgainAfterDenialAndListsOnceGranted() throws Exception {
        video("All_HD_Video_Downloader/clip.mp4", "clip");
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both storage permissions are denied with a rationale due, which is the state after an
        // earlier denial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        for (String permission : storage) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        Vid_VideoFolder activity = Robolectric.buildActivity(Vid_VideoFolder.class).setup().get();
        // The screen asks again, with request code 100.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The result is passed in by hand with two 0s, the value of PERMISSION_GRANTED, one for
        // each requested permission, after which the list loads.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[] {0, 0});
        assertEquals("clip", title(activity, 0));
    }

    /** A real file under external storage and its MediaStore row. */
    private static File video(String path, String title) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // createNewFile returns false for an existing file, so the same path used twice in one
        // test fails here.
        assertTrue(file.createNewFile());
        // The _id is the list's size before the add, so the first video gets 0 and the next 1.
        MediaStoreProvider.rows.add(new Object[] {file.getPath(), "folder", MediaStoreProvider.rows.size(), title});
        return file;
    }

    private static View row(Vid_VideoFolder activity, int position) {
        // Idles first because findViewByPosition returns null for a position that is not laid out
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static String title(Vid_VideoFolder activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.textaa)).getText().toString();
    }

    /** Opens the row's popup menu and clicks the item in the shown list, as a tap would. */
    private static void popupItem(View row, int itemId) {
        // rl_select opens the popup, and its menu is read back from the latest popup window, whose
        // content view is a ListView.
        row.findViewById(R.id.rl_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                // performItemClick with a null view and the position as the id acts as a tap, and
                // the idle that follows runs the dialog or intent it triggers.
                menu.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails loudly when the popup lacks the item instead of passing without clicking anything.
        throw new AssertionError("no menu item " + itemId);
    }

    private static void answer(int which, String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the label before clicking, so a button constant that points to the wrong button
        // fails here.
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
