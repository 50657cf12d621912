/*
 * Starts the app's launcher activity under Robolectric, as a launcher would. It then advances the
 * main looper so posted work can land, and prints the visible view tree depth-first. Last, it
 * renders the decor view into a PNG file. Everything runs in one test method on the main looper,
 * so the dump and the picture both reflect the state after the idle loop.
 */
package com.obrilix.properlyv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a launcher would (the manifest's Application, then its LAUNCHER
 * activity) under Robolectric, and prints what the screen shows. Not part of `mvn test`;
 * run it as the README says (backend stand-in first):  mvn -q test -Dtest=LaunchScreen -Dproperly.backend.url=...
 * A picture of the screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when no activity in the manifest declares the MAIN/LAUNCHER intent filter.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("the manifest has no LAUNCHER activity");
        }
        // asSubclass throws ClassCastException if the named component is not an Activity.
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its window has
        // a measured and laid-out decor view. The launch intent is passed so the activity sees the
        // same action and categories a launcher sends.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        // let background work post its results, and let a few frames run
        for (int i = 0; i < 50; i++) {
            // 50 rounds of 20 ms advance the looper by one simulated second, while the real sleep
            // gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }

        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        out.append("application: ").append(app.getClass().getName()).append('\n');
        out.append("activity:    ").append(cls.getName()).append('\n');
        out.append("title:       ").append(activity.getTitle()).append('\n');
        // Sizes are in pixels, so at xhdpi (2x) the 360dp width shows as 720.
        out.append("screen:      ").append(root.getWidth()).append('x').append(root.getHeight()).append(" px\n");
        dump(root, 0, out);
        System.out.println("\n===== screen =====\n" + out + "==================\n");

        File png = new File("target/screen.png");
        // createBitmap throws if either size is 0, which happens when the decor view was never
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Indents two spaces per level and returns before recursing, so an invisible or gone view
     * hides its whole subtree. A line looks like "  TextView #title [0,56 720x48] \"Hi\"".
     */
    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that have no resource entry, such as generated ones, throw, so they are
                // printed as hex instead.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        // Left and top are relative to the parent, not the screen.
        out.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            out.append(" title=\"").append(((Toolbar) view).getTitle()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
