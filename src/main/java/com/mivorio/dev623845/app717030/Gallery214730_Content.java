/*
 * Full-screen photo screen. It reads the position extra, maps it through the photo_files string
 * array to an asset path under the gallery folder, and asks ImageLoader for that path. A cache hit
 * is shown at once; otherwise ImageCallback sets the image later, matched to the view by its tag.
 */
package com.mivorio.dev623845.app717030;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one photo of the set in full: the one at the "index_position" extra.
 */
public class Gallery214730_Content extends MivorioActivity {
    /**
     * Shared by every instance; its show always returns false, so no ad appears.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();

        // A missing extra gives 0, the first photo; the value must be a valid index into
        // photo_files.
        int position = getIntent().getIntExtra("index_position", 0);
        String file = "Gallery214730/gallery_717030_623845_214730/"
                + getResources().getStringArray(R.array.Gallery214730_photo_files)[position];
        ImageView photo = findViewById(R.id.photo);
        // The tag is set before load so the later callback can match it. Clearing it on a cache
        // hit marks the view as done, which is what tests wait for.
        photo.setTag(file);
        BitmapDrawable image = ImageLoader.getInstance(this).load(file, new ImageCallback(photo, file));
        if (image != null) {
            photo.setImageDrawable(image);
            photo.setTag(null);
        }
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Photo Content";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery214730_activity_title);
    }

    @Override
    protected boolean showAd() {
        return adHelper.show(this, "none");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_content);
    }
}
