package net.dorbetix.rulering;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

/**
 * Turns the design's sizes, made for a screen 360 pixels wide, into this display's
 */
public class UiHelper {
	private static final float DESIGN_WIDTH = 360f;

	private static float scale = 1f;
	private static float scaledDensity = 1f;

	public static void initialize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		scale = Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH;
		scaledDensity = metrics.scaledDensity;
	}

	public static int scale(int size) {
		return Math.round(size * scale);
	}

	// Text size for setTextSize, which counts in scaled pixels
	public static float scale(float size) {
		return size * scale / scaledDensity;
	}

	public static Typeface getTitleTypeface() {
		return Typeface.DEFAULT_BOLD;
	}

	public static Typeface getInfoTypeface() {
		return Typeface.DEFAULT;
	}
}
