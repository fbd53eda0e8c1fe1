/*
 * A JUnit test used as a tool. It builds the activity named by the activity property,
 * RulerActivity by default, passing a page extra when one is given. It then lets the main looper
 * run for a second, draws the window's decor view onto a white bitmap and writes it as PNG to
 * target/screen.png, printing the absolute path.
 */
package net.dorbetix.rulering;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts a screen of the app under Robolectric and draws its window into target/screen.png:
 * mvn -q test -Dtest=ShowScreen -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=AppsActivity] [-Dpage=1]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {

    @Test
    public void show() throws Exception {
        String name = System.getProperty("activity", "RulerActivity");
        // A name without a dot is looked up in the app's package; asSubclass throws
        // ClassCastException for a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(name.contains(".") ? name : "net.dorbetix.rulering." + name)
                .asSubclass(Activity.class);
        Intent intent = new Intent();
        if (System.getProperty("page") != null) {
            // A page that is not a whole number makes parseInt throw and the run fail.
            intent.putExtra("page", Integer.parseInt(System.getProperty("page")));
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // White fill under the drawing, so areas the window leaves transparent come out white.
        bitmap.eraseColor(0xFFFFFFFF);
        window.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
