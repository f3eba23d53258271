/*
 * The single point through which list taps start activities; the intent is passed unchanged to
 * startActivity.
 */
package com.mivorio.dev623845.app717030;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that lists open.
 */
public final class IntentStarter {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
