package net.dorbetix.rulering;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

/**
 * Sizes from the display's density and the ruler's fonts
 */
public class Utils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp(int value) {
        return Math.round(value * metrics().density);
    }

    // Text size for setTextSize that keeps its size whatever the user's font scale
    public static float font(int value) {
        DisplayMetrics metrics = metrics();
        return value * metrics.density / metrics.scaledDensity;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int getCanvasPadding() {
        return dp(10);
    }

    public static int getHandleRadius() {
        return dp(20);
    }

    // The handle's circle is centred between the scale's numbers (50dp) and the gauge (48dp above the middle)
    public static int getHandleHeight(int height) {
        return (height / 2 + dp(2)) / 2 - getHandleRadius();
    }

    public static Typeface loadRegularFont() {
        return Typeface.DEFAULT;
    }

    public static Typeface loadItalicFont() {
        return Typeface.defaultFromStyle(Typeface.ITALIC);
    }
}
