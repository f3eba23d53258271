/*
 * Robolectric tests of sharing and rating from the dashboard's options menu, and of sharing a
 * photo from a gallery thumbnail's context menu. The shared photo's content URI is read back
 * through the ContentResolver: the stream and file-descriptor paths must return the asset's exact
 * bytes. Metadata queries must return the display name, size and type. A missing asset must fail
 * with a message that names its URI, yet still answer a name query.
 */
package com.mivorio.dev623845.app717030;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The content URI prefix: the scheme and the FileAssetProvider authority, to which asset paths
     * are appended.
     */
    static final String PROVIDER = "content://com.mivorio.dev623845.app717030.provider.FileAssetProvider/";

    static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1; the outer try closes the stream
            // that was passed in.
            for (int n; (n = stream.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Long-presses the thumbnail at position and answers the context menu that it opens. */
    static ContextMenuBuilder longPress(Gallery214730 gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Builds the menu directly instead of simulating a long press; createContextMenu asks the
        // item view's listener to fill it.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        grid.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        return menu;
    }

    @Test
    public void dashboardMenuSharesAndRatesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuBuilder menu = new MenuBuilder(activity);
        // Inflates the options menu into a standalone MenuBuilder, so items can be found and
        // selected without a toolbar.
        activity.onCreateOptionsMenu(menu);

        // The expected chooser title and the wrapped send intent match what
        // FeatureFlags.createShareIntent builds.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.share)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is the failure message. The package id must appear in a details?id= link next
        // to the app name.
        assertTrue(text, text.contains(activity.getString(R.string.app_name))
                && text.contains("details?id=com.mivorio.dev623845.app717030"));

        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.rate_app)));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Must be the market: URI for this package, as AppIdProvider.handleOptionsItem builds it.
        assertEquals(Uri.parse("market://details?id=com.mivorio.dev623845.app717030"), rate.getData());

        // An unknown id must return false and start nothing, so the next started activity is null.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(12345)));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharedPhotoReadsBackThroughTheResolver() throws Exception {
        Gallery214730 gallery = Robolectric.buildActivity(Gallery214730.class).setup().get();
        ContextMenuBuilder menu = longPress(gallery, 1);
        assertEquals(gallery.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
        // Index 1 is the share entry; its title is checked before it is selected.
        MenuItem shareItem = menu.getItem(1);
        assertEquals(gallery.getString(R.string.photo_context_menu_share), shareItem.getTitle().toString());
        assertTrue(gallery.onContextItemSelected(shareItem));

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(gallery.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Position 1 maps to brown_2.jpg, and the URI is the provider prefix followed by the full
        // asset path.
        String asset = GalleryTest.DIR + "brown_2.jpg";
        assertEquals(Uri.parse(PROVIDER + asset), uri);

        byte[] bytes = read(gallery.getAssets().open(asset));
        ContentResolver resolver = gallery.getContentResolver();
        assertArrayEquals(bytes, read(resolver.openInputStream(uri)));
        assertArrayEquals(bytes, read(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
        assertArrayEquals(bytes, read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            // The query returns exactly one row, and moveToFirst positions the cursor on it.
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("brown_2.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // SIZE equals the asset length in bytes; mime_type is looked up by its plain column
            // name.
            assertEquals(bytes.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        }
    }

    @Test
    public void missingAssetFailsWithItsUri() {
        // A path inside the gallery folder that has no asset behind it.
        Uri uri = Uri.parse(PROVIDER + GalleryTest.DIR + "missing.jpg");
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.openInputStream(uri);
            fail();
        } catch (FileNotFoundException e) {
            // The exception message must be unable_to_open_file formatted with the URI.
            assertEquals(context.getString(R.string.unable_to_open_file, uri), e.getMessage());
        }
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            // The query still returns a row for a missing asset. The display name comes from the
            // path alone, and the SIZE column is left out, so getColumnIndex returns -1.
            row.moveToFirst();
            assertEquals("missing.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
