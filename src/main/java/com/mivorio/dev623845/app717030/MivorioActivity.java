/*
 * Abstract base that screens fill in through six hooks. initActivity calls setContentLayout, sets
 * the title, enables Up on non-root screens, then calls showAd. Subclasses must call initActivity
 * themselves after super.onCreate, because the base never does. Returning to a stopped screen asks
 * for an ad again.
 */
package com.mivorio.dev623845.app717030;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: content, title, up navigation and ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    protected abstract boolean isRootActivity();
    public abstract String[] getActivityClasses();
    protected abstract String getActivityType();
    protected abstract String getActivityTitle();
    protected abstract boolean showAd();
    protected abstract void setContentLayout();

    protected void initActivity() {
        // The layout goes first so its views exist before anything else runs. Subclass code that
        // calls findViewById after initActivity relies on this.
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is null when the theme has no action bar, so the check avoids a
        // NullPointerException.
        if (actionBar != null && !isRootActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        showAd();
    }

    public void refreshAds() {
        showAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop, so the first start does not ask twice.
        refreshAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes back to the parent screen, which is still below this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Interstitial ads. There is no ad network, so no placement shows one.
     */
    public static class AdHelper {
        public boolean show(Activity activity, String placement) {
            // The placement argument is ignored.
            return false;
        }
    }
}
