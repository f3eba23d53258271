/*
 * Robolectric tests of ColumnGridLayoutManager's span count on a 360 by 640 dp xhdpi screen, which
 * is 720 by 1280 pixels. A helper puts a 1080-pixel-wide list into a plain activity's window. The
 * tests check the span count with the list attached, detached and re-added, and before and after
 * the first layout pass. The last test checks that a destroyed gallery lets go of its adapter and
 * views.
 */
package com.mivorio.dev623845.app717030;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LayoutTest {
    /** Puts the list, 1080 pixels wide, into a plain activity's window on a 720 by 1280 display. */
    static ViewGroup show(RecyclerView list) {
        // A bare Activity provides a real window; android.R.id.content is the frame that
        // setContentView would fill.
        ViewGroup window = (ViewGroup) Robolectric.buildActivity(Activity.class).setup().get()
                .findViewById(android.R.id.content);
        // The 1080 px width comes from the layout params and is wider than the 720-pixel display,
        // so the span count depends on the list's width, not the screen's.
        window.addView(list, new FrameLayout.LayoutParams(1080, ViewGroup.LayoutParams.MATCH_PARENT));
        return window;
    }

    @Test
    public void aLaidOutListTakesTheSpanCountClosestToTheReferenceColumn() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        ViewGroup window = show(list);
        // Idling lets the layout pass give the list its width before the manager is attached.
        shadowOf(Looper.getMainLooper()).idle();
        // 360 by 640 dp at the xhdpi density of 2 gives 720 by 1280 pixels, and the shorter side
        // is 720.
        assertEquals(720, ScreenUtils.getReferenceWidth(list.getContext()));

        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(list.getContext(), 2);
        list.setLayoutManager(manager);
        // Two base columns on a 720-pixel reference make 360-pixel columns, and 1080 / 360 = 3
        // spans.
        assertEquals(3, manager.getSpanCount());

        window.removeView(list);
        // Once off the window, the count it is given, 5, is expected back unchanged.
        assertEquals(5, manager.computeSpanCount(5));
        window.addView(list);
        // Re-adding the list in the same 1080-pixel frame must give 3 spans again.
        assertEquals(3, manager.getSpanCount());
    }

    @Test
    public void aListWithoutWidthRecomputesAfterItsLayout() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(list.getContext(), 2);
        list.setLayoutManager(manager);
        show(list);
        // Attached before any layout, the manager still has its constructor value of 2.
        assertEquals(2, manager.getSpanCount());

        shadowOf(Looper.getMainLooper()).idle();
        // After layout gives the list its 1080 pixels, the count becomes 3.
        assertEquals(3, manager.getSpanCount());
    }

    @Test
    public void aDestroyedGalleryLeavesItsListWithoutAdapter() {
        ActivityController<Gallery214730> controller = Robolectric.buildActivity(Gallery214730.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler);
        // Three thumbnails are laid out when the gallery starts.
        assertEquals(3, list.getChildCount());

        controller.pause().stop().destroy();
        // After destroy, the adapter must be gone and the list must hold no child views.
        assertNull(list.getAdapter());
        assertEquals(0, list.getChildCount());
    }
}
