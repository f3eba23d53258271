/*
 * Widens a grid's column count to fit the width of the recycler view it is attached to. On attach
 * it keeps a weak reference to the view and sets the span count from computeSpanCount, starting
 * from the constructor's column count. If the view has no width yet, a one-shot global layout
 * listener recomputes after layout. The count only grows beyond the base, by at most eight, and
 * only when ScreenUtils enables adaptive columns. Detaching clears the reference, so later
 * computations return the base count.
 */
package com.mivorio.dev623845.app717030;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Starts empty, so computeSpanCount returns the base count until onAttachedToWindow stores the
     * real view.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * The column count given to the constructor; each computation starts from it.
     */
    protected int columnCount;

    public ColumnGridLayoutManager(Context context, int columnCount) {
        super(context, columnCount);
        this.columnCount = columnCount;
    }

    /**
     * Returns the given count unchanged when no view is attached or adaptive columns are off. When
     * the width is still zero it returns the count and defers the real computation to a layout
     * listener.
     */
    protected final int computeSpanCount(int columnCount) {
        RecyclerView recyclerView = recyclerViewRef.get();

        if (recyclerView == null) {
            return columnCount;
        }

        // The width of the recyclerView is not known yet, so the span count
        // is computed again once the layout has been done.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(recyclerView)
            );
            return columnCount;
        }

        Context context = recyclerView.getContext();
        if (ScreenUtils.useAdaptiveColumns(context)) {
            int width = recyclerView.getWidth();
            int minDelta = Integer.MAX_VALUE;
            // Target column width, e.g. reference width 1080 with 3 columns gives 360.
            int desiredWidth = ScreenUtils.getReferenceWidth(context) / columnCount;
            int newSpanCount = columnCount;
            int lastDelta = Integer.MAX_VALUE;
            // Pick the span count whose column width is closest to the desired width
            for (int i = 0; i < 9; ++i) {
                int maybeSpans = columnCount + i;
                int estimatedSize = width / maybeSpans;

                final int delta = Math.abs(estimatedSize - desiredWidth);

                if (delta < minDelta) {
                    minDelta = delta;
                    newSpanCount = maybeSpans;
                } else if (delta > lastDelta) {
                    break;
                }
                lastDelta = delta;
            }
            return newSpanCount;
        } else {
            return columnCount;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Must be set before computeSpanCount, which otherwise returns columnCount unchanged.
        recyclerViewRef = new WeakReference<>(view);

        final int newSpanCount = computeSpanCount(columnCount);
        setSpanCount(newSpanCount);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Dropping the view stops later computations from reading a detached view.
        recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Removes itself on the first global layout, so each registration runs once, then applies a
     * fresh span count to the view's layout manager. If the width is still zero then,
     * computeSpanCount registers another listener.
     */
    protected final class GlobalLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;
        public GlobalLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // removeOnGlobalLayoutListener exists only from Jelly Bean on, so older versions use
            // the deprecated name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            final GridLayoutManager gridLayoutManager =
                    (GridLayoutManager)recyclerView.getLayoutManager();
            final int newSpanCount = computeSpanCount(columnCount);
            gridLayoutManager.setSpanCount(newSpanCount);
        }
    }
}
