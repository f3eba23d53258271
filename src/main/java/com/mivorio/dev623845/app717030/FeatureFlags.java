/*
 * Reports feature switches, where wallpaper is never disabled, and builds a plain-text share
 * intent wrapped in a chooser.
 */
package com.mivorio.dev623845.app717030;

import android.content.Context;
import android.content.Intent;

/**
 * Which features are on, and the intent that shares the app.
 */
public final class FeatureFlags {
    public static boolean isWallpaperDisabled() {
        return false;
    }

    public static Intent createShareIntent(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the app name, a space, then a Play Store link that ends in this
        // package's name.
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(share, context.getString(R.string.share_using));
    }
}
