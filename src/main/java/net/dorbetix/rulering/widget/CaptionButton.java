/*
 * A centred, bold, light blue caption on light grey, with its size taken from the design scale.
 */
package net.dorbetix.rulering.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.dorbetix.rulering.UiHelper;

/**
 * The screen's caption bar, a clickable text
 */
public class CaptionButton extends TextView {

	public CaptionButton(Context context) {
		super(context);
		setClickable(true);
		setGravity(Gravity.CENTER);
		setTextColor(0xFF29B6F6);
		setTypeface(UiHelper.getTitleTypeface());
		// On a 720-pixel-wide screen with scaled density 2, this gives 18 * 2 / 2 = 18.
		setTextSize(UiHelper.scale(18.0F));
		setBackgroundColor(0xFFEEEEEE);
	}
}
