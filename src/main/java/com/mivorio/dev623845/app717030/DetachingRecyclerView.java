/*
 * Recycler view that removes its adapter whenever it leaves the window.
 */
package com.mivorio.dev623845.app717030;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A recycler view that automatically detaches the adapter when
 * {@link #onDetachedFromWindow()} method is invoked.
 **/
public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Swapping in null with true removes and recycles the current item views.
        swapAdapter(null, true);
    }
}
