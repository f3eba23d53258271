/*
 * Chooses by API level between WallpaperManager and the system chooser for setting a wallpaper.
 */
package com.mivorio.dev623845.app717030;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Setting a wallpaper across platform versions.
 */
public final class WallpaperCompat {
    /**
     * WallpaperManager exists from API 5.
     */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /**
     * The system's wallpaper picker is the way only where WallpaperManager is missing.
     */
    public static boolean hasAlternative() {
        // From API 5 on this is always false, so useAlternative applies only to older platforms.
        return !isAvailable();
    }

    public static void useAlternative(Activity activity) {
        // The chooser lists the apps that handle ACTION_SET_WALLPAPER, under the title
        // set_as_chooser_title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
