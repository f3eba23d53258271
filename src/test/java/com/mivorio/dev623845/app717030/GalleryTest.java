/*
 * Robolectric tests for the gallery grid and the photo screen, drawn with native graphics so
 * decoded pixels are real. Helpers wait for ImageLoader's background decode by idling the main
 * looper until the view's tag is cleared. They then compare a pixel with the asset decoded
 * directly. The tests cover each grid thumbnail and its cache entry, a tap that opens
 * Gallery214730_Content at the tapped position with Up finishing both screens, and a late callback
 * for an old path that must leave a recycled view alone.
 */
package com.mivorio.dev623845.app717030;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * The asset folder shared with ShareTest; file names from the string arrays are appended to
     * it.
     */
    static final String DIR = "Gallery214730/gallery_717030_623845_214730/";

    /** Runs the main looper until the view's pending load has been handed over. */
    static void awaitLoad(ImageView view) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about five seconds. Each sleep gives the worker thread
        // time to decode. Each idle runs the posted runnable that fills the cache and calls
        // ImageCallback, which clears the tag.
        for (int i = 0; i < 500 && view.getTag() != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(view.getTag());
    }

    /** The centre pixel of what the view shows, against that of the asset file. */
    static void assertShows(ImageView view, String file) throws Exception {
        // Decodes the asset directly, bypassing ImageLoader, to get an independent reference.
        try (InputStream in = view.getContext().getAssets().open(DIR + file)) {
            int expected = BitmapFactory.decodeStream(in).getPixel(5, 5);
            // The file name is the assertion message, so a failure names the image.
            assertEquals(file, expected, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5));
        }
    }

    static ImageView thumbnail(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a position without a laid-out holder,
        // so only positions already on screen can be used.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    @Test
    public void gridShowsEachThumbnailAtItsPosition() throws Exception {
        Gallery214730 gallery = Robolectric.buildActivity(Gallery214730.class).setup().get();
        assertEquals(gallery.getString(R.string.Gallery214730_activity_title), gallery.getSupportActionBar().getTitle());
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        // The grid is fed from photo_index_files, the thumbnail names, rather than photo_files.
        String[] files = gallery.getResources().getStringArray(R.array.Gallery214730_photo_index_files);
        assertEquals(files.length, grid.getAdapter().getItemCount());

        for (int position = 0; position < files.length; position++) {
            ImageView view = thumbnail(grid, position);
            awaitLoad(view);
            assertShows(view, files[position]);
            // A null callback is enough here, because a cache hit returns before the callback is
            // used. assertSame shows the view holds the very drawable the cache keeps.
            assertSame(view.getDrawable(), ImageLoader.getInstance(gallery).load(DIR + files[position], null));
        }
    }

    @Test
    public void tapOpensThePhotoAndUpFinishesEachScreen() throws Exception {
        Gallery214730 gallery = Robolectric.buildActivity(Gallery214730.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Position 1 rather than 0, so an intent that ignores the position would fail the check
        // below.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery214730_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        // Tests the flag bit alone, since other flags may be set too.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Feeds the recorded intent into a real Gallery214730_Content, which reads index_position
        // 1 from it.
        Gallery214730_Content content = Robolectric.buildActivity(Gallery214730_Content.class, started).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        awaitLoad(photo);
        // The full photo comes from photo_files at the same index that was tapped.
        assertShows(photo, gallery.getResources().getStringArray(R.array.Gallery214730_photo_files)[1]);

        // Up on the content screen, then on the gallery; both must end in finish, as
        // MivorioActivity.onOptionsItemSelected does for android.R.id.home.
        shadowOf(content).clickMenuItem(android.R.id.home);
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(content.isFinishing() && gallery.isFinishing());
    }

    @Test
    public void aRecycledHolderKeepsWhatItShowsWhenAnOldLoadArrives() throws Exception {
        Gallery214730 gallery = Robolectric.buildActivity(Gallery214730.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        ImageView view = thumbnail(grid, 0);
        awaitLoad(view);
        BitmapDrawable shown = (BitmapDrawable) view.getDrawable();

        // Simulates recycling: the view is rebound to another path before the old load arrives.
        view.setTag(DIR + "brown_2_thumb.jpg");
        // A callback for the earlier path delivers a different drawable; the mismatched tag must
        // make it do nothing.
        new ImageCallback(view, DIR + "brown_1_thumb.jpg")
                .onImageLoaded((BitmapDrawable) thumbnail(grid, 1).getDrawable());
        assertSame(shown, view.getDrawable());
        // The tag is left as it was, so the view still counts as waiting for its newer load.
        assertEquals(DIR + "brown_2_thumb.jpg", view.getTag());
    }
}
