/*
 * Main-thread callback from ImageLoader that applies a finished image only while the view still
 * waits for that same asset.
 */
package com.mivorio.dev623845.app717030;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a loaded image to its view, unless the view's tag has moved on to another path.
 */
public class ImageCallback {
    private final ImageView imageView;
    private final String assetPath;

    public ImageCallback(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // A recycled view carries a newer path in its tag, so a late result for the old path is
        // dropped. Clearing the tag marks the load as done.
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
