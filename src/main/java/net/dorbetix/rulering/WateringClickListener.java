package net.dorbetix.rulering;

import android.app.Activity;

/**
 * A StoreClickListener fixed to net.dorbetix.watering, adding nothing else.
 */
public class WateringClickListener extends StoreClickListener {
	public WateringClickListener(Activity activity) {
		super(activity, "net.dorbetix.watering");
	}
}
