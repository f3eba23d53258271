/*
 * Robolectric test that starts the manifest's launcher and checks its title and its single list
 * entry. It then checks that tapping the entry starts Gallery214730.
 */
package com.mivorio.dev623845.app717030;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void launcherListsTheGalleryAndATapOpensIt() throws Exception {
        // Started through the manifest, so if the launcher activity changes, this cast fails.
        MainActivity activity = (MainActivity) LaunchApp.startLauncher();
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());

        RecyclerView list = activity.findViewById(R.id.recycler);
        // Exactly one entry is expected, and its text must be the gallery's title string, not a
        // class name.
        assertEquals(1, list.getChildCount());
        TextView entry = (TextView) list.getChildAt(0);
        assertEquals(activity.getString(R.string.Gallery214730_activity_title), entry.getText().toString());

        entry.performClick();
        // Robolectric records the started intent instead of running the activity, so only its
        // component class is compared.
        assertEquals(Gallery214730.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
