package com.mivorio.dev623845.app717030;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network's banner: there is no ad network here, so the banner's place gets a
 * plain placeholder that says "Ad".
 */
public final class AdBanner {
    public static void attach(Activity activity, LinearLayout layout) {
        load(activity, layout);
    }

    public static void load(Activity activity, LinearLayout layout) {
        if (layout == null || layout.getChildCount() > 0) {
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x55, 0x55, 0x99));
        int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    public static void onActivityCreated() {
    }
}
