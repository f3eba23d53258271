/*
 * Launcher dashboard. It fills the hooks that the base classes ask for: the title from app_name,
 * the screen list from activity_000_classes, the main layout, and root status.
 */
package com.mivorio.dev623845.app717030;

/**
 * The launcher: the dashboard that lists the photo sets.
 */
public class MainActivity extends DashboardActivity {
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean isRootActivity() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean showAd() {
        return adHelper.show(this, "none");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }
}
