/*
 * Static helpers for Android views and system state: converting density-independent sizes to
 * pixels, giving a view a pressed-only background shape, and checking for a connected network.
 * They share no state and can be called in any order.
 */
package common;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

public class Utils {

    /**
     * Rounds to the nearest pixel, so 5 dp at density 1.5 gives 7.5, then 8.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // Background in the given colour, shown only while the view is pressed
    public static void setSelectableBackground(View view, int color, boolean oval) {
        ShapeDrawable pressed = new ShapeDrawable(oval ? new OvalShape() : new RectShape());
        pressed.getPaint().setColor(color);
        // With only a pressed state, no drawable matches the other states, so nothing is drawn
        // there. Any earlier background is replaced.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        view.setBackground(background);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        return info != null && info.isConnected();
    }
}
