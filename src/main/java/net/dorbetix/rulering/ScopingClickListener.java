/*
 * A StoreClickListener fixed to net.dorbetix.scoping, adding nothing else.
 */
package net.dorbetix.rulering;

import android.app.Activity;

public class ScopingClickListener extends StoreClickListener {
	public ScopingClickListener(Activity activity) {
		super(activity, "net.dorbetix.scoping");
	}
}
