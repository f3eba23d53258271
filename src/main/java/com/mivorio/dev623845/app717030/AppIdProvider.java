/*
 * Reads the app id from an integer resource and handles the rate-app menu item by opening this
 * package's store page through a market: link.
 */
package com.mivorio.dev623845.app717030;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

/**
 * The app's id, and the dashboard menu item that rates the app in the store.
 */
public final class AppIdProvider {
    public static int get(Context context) {
        return context.getResources().getInteger(R.integer.app_id);
    }

    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        // Any other item returns false so the caller can handle it; true means the item was
        // consumed.
        if (item.getItemId() != R.id.rate_app) {
            return false;
        }
        // The link uses the package name, not the id from get.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        return true;
    }
}
