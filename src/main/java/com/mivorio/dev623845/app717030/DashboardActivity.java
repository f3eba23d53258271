/*
 * Abstract base for dashboard screens built on MivorioRecyclerActivity, where subclasses choose
 * whether to hide the action bar and show ads. On create it either hides the action bar or finds
 * this activity's position in getActivityClasses by matching its class name, then attaches the ad
 * banner. The options menu inflates the dashboard menu and adds an always-visible share action.
 * Selections go first to sharing, then AppIdProvider, then the superclass. On destroy it drops the
 * background image's drawables.
 */
package com.mivorio.dev623845.app717030;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity
        extends MivorioRecyclerActivity
{
    private ImageView backgroundImage;
    /**
     * Position of this class in getActivityClasses, or -1 when no entry matches or when the action
     * bar is hidden and the lookup is skipped.
     */
    int activityIndex = -1;

    protected abstract boolean shouldShowAds();
    protected abstract boolean shouldHideActionBar();

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (null != actionBar) {
                actionBar.hide();
            }
        } else if (activityIndex == -1) {
            // Entries are relative to the app package: "<package>." plus the entry must equal the
            // full class name.
            String[] tabActivityClassNames = getActivityClasses();
            String className = getClass().getName();
            String packageName = getPackageName() + ".";
            int foundIndex = -1;
            for (int i = 0, length = tabActivityClassNames.length; i < length; ++i) {
                if (className.equals(packageName + tabActivityClassNames[i])) {
                    foundIndex = i;
                    break;
                }
            }
            activityIndex = foundIndex;
        }

        if (shouldShowAds()) {
            AdBanner.attach(this, findViewById(R.id.contentAdLayout));
        }
        // Called whether or not a banner was attached.
        AdBanner.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inf = getMenuInflater();
        if (null != inf) {
            inf.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item uses the fixed R.id.share id that onOptionsItemSelected checks for.
        MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE,
                R.string.options_menu_share);
        if (null != shareMenuItem) {
            shareMenuItem.setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (null != shareMenuItem) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Clears both drawables and the field so the view no longer holds the images after the
        // activity is gone.
        if (null != backgroundImage) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The first handler that accepts the item wins, so share is never passed on to
        // AppIdProvider or the superclass.
        boolean handled = false;

        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            startActivity(FeatureFlags.createShareIntent(this));
            handled = true;

        } else if (AppIdProvider.handleOptionsItem(this, item)) {
            handled = true;

        } else if (super.onOptionsItemSelected(item)) {
            handled = true;
        }

        return handled;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
