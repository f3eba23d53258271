/*
 * Robolectric runner that starts the app the way the launcher would, at a fixed 360 by 640 dp
 * xhdpi screen. It prints the title and the view tree, then draws the window into
 * target/launch.png. DashboardTest reuses startLauncher so it follows whatever the manifest names.
 */
package com.mivorio.dev623845.app717030;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a person would (mvn -q test -Dtest=LaunchApp): prints the launcher screen and
 * draws it into target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /** Starts the activity that the manifest names as the launcher. */
    static Activity startLauncher() throws ClassNotFoundException {
        // setPackage limits resolution to this app, so no other launcher activity can be picked.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The manifest's class name is loaded by reflection. setup drives create, start,
        // postCreate, resume and visible, so the view tree is attached and laid out.
        return Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void launch() throws Exception {
        Activity activity = startLauncher();
        // Runs whatever was queued on the main looper during setup before the tree is printed and
        // drawn.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + activity.getClass().getName() + ", title: "
                + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        View decor = activity.getWindow().getDecorView();
        print(decor, "");

        // The bitmap takes the decor's laid-out size, which follows from the class's @Config
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // The PNG encoder is lossless and ignores the quality of 100. The relative path
            // resolves against the working directory, and the target folder must already exist
            // there or the stream cannot open.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn into target/launch.png");
    }

    private static void print(View view, String indent) {
        // Views without an id report View.NO_ID, -1, so the check skips the entry-name lookup that
        // would fail for them.
        String id = view.getId() > 0 ? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Each level of recursion adds two spaces, so indentation shows depth in the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
