/*
 * These tests drive the gallery activity's "Set as wallpaper" context action and check what it
 * does. Each test builds the activity, may grant the storage write permission, long-presses a
 * thumbnail and picks the first context item. Helpers add media-store rows that point at where the
 * copy should land, under Pictures/Brown Wallpapers. The copied file is then compared byte for
 * byte with the asset it came from. The cases are the granted path (copy, scan broadcast,
 * ATTACH_DATA chooser), the permission request and its result, the rationale dialog, and the
 * direct WallpaperManager fallback with its single toast.
 */
package com.mivorio.dev623845.app717030;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The only permission these tests grant, expect to be requested, or report back.
     */
    static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    static Gallery214730 gallery(boolean granted) {
        // setup() takes the activity through its start-up callbacks before any grant, so the grant
        // affects only later permission checks.
        Gallery214730 gallery = Robolectric.buildActivity(Gallery214730.class).setup().get();
        if (granted) {
            shadowOf(gallery.getApplication()).grantPermissions(PERMISSION);
        }
        return gallery;
    }

    /** Long-presses the thumbnail at position and picks "Set as wallpaper". */
    static void setAsWallpaper(Gallery214730 gallery, int position) {
        // Item 0 is taken to be the "Set as wallpaper" entry; across the tests, positions 0, 1 and
        // 2 map to the assets brown_1, brown_2 and brown_3.
        gallery.onContextItemSelected(ShareTest.longPress(gallery, position).getItem(0));
    }

    /**
     * Enters the copy in the media store as the media scanner would, so that the gallery finds
     * its entry: Robolectric's media store refuses the _data column on insert.
     */
    static Uri indexed(Gallery214730 gallery, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // The returned uri is the one the ATTACH_DATA intent must carry, so the granted-path test
        // keeps it.
        Uri uri = gallery.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The path comes from saved(), so the row matches the file the gallery will write, even
        // before that file exists.
        values.put(MediaStore.MediaColumns.DATA, saved(name).getPath());
        gallery.getContentResolver().update(uri, values, null, null);
        return uri;
    }

    static File saved(String name) {
        // For example, saved("wallpaper.jpg") gives <public Pictures>/Brown
        // Wallpapers/wallpaper.jpg.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Brown Wallpapers/" + name);
    }

    static void assertCopied(Gallery214730 gallery, String name, String photo) throws Exception {
        // If the copy is missing, FileInputStream throws and the test fails rather than comparing
        // empty data.
        assertArrayEquals(ShareTest.read(gallery.getAssets().open(GalleryTest.DIR + photo)),
                ShareTest.read(new FileInputStream(saved(name))));
    }

    @Test
    public void grantedCopiesThePhotoAndOffersSetAs() throws Exception {
        Gallery214730 gallery = gallery(true);
        Uri media = indexed(gallery, "wallpaper.jpg");
        // With both rows present, the second press can be checked against the suffixed name.
        indexed(gallery, "wallpaper1.jpg");
        setAsWallpaper(gallery, 0);
        assertCopied(gallery, "wallpaper.jpg", "brown_1.jpg");
        // The media scan must be the first broadcast sent, and it must point at the copied file.
        Intent scan = shadowOf(gallery.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved("wallpaper.jpg").getPath(), scan.getData().getPath());

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(gallery.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals(media, attach.getData());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Masking checks that both grant bits are set, whatever other flags the intent has.
        assertEquals(grants, attach.getFlags() & grants);

        // wallpaper.jpg already exists from the first press, so position 1 must land in
        // wallpaper1.jpg with brown_2's bytes.
        setAsWallpaper(gallery, 1);
        assertCopied(gallery, "wallpaper1.jpg", "brown_2.jpg");
    }

    @Test
    public void permissionIsRequestedAndAGrantGoesOnWithThePressedPhoto() throws Exception {
        Gallery214730 gallery = gallery(false);
        setAsWallpaper(gallery, 2);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // The test expects request code 2 and passes the same code back in both results below.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
        // Pops any activity start recorded so far, so the assertNull below sees only what the
        // result handler starts.
        shadowOf(gallery).getNextStartedActivity();
        indexed(gallery, "wallpaper.jpg");

        // A denial must start nothing and write no file.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(saved("wallpaper.jpg").exists());

        // The shadow is granted first, so any permission check the activity makes agrees with the
        // reported result.
        shadowOf(gallery.getApplication()).grantPermissions(PERMISSION);
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(shadowOf(gallery).getNextStartedActivity());
        // brown_3 proves that the position pressed before the request (2) is still used once the
        // grant arrives.
        assertCopied(gallery, "wallpaper.jpg", "brown_3.jpg");
    }

    @Test
    public void rationaleDialogRequestsOnlyOnOk() {
        Gallery214730 gallery = gallery(false);
        // Makes the activity see that a rationale should be shown, so a dialog comes up instead of
        // a direct request.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);

        setAsWallpaper(gallery, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs anything the click posted before the dialog state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        setAsWallpaper(gallery, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutSetAsTheWallpaperIsSetDirectlyAndToastedOnce() {
        Gallery214730 gallery = gallery(true);
        // With this set, startActivity throws ActivityNotFoundException when nothing resolves the
        // intent, so the chooser cannot start and the wallpaper has to be set through
        // WallpaperManager.
        shadowOf(gallery.getApplication()).checkActivities(true);
        indexed(gallery, "wallpaper.jpg");
        setAsWallpaper(gallery, 0);
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts are sent, yet only one toast is expected.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
