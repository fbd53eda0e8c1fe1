/*
 * A StoreClickListener fixed to net.dorbetix.mirroring, adding nothing else.
 */
package net.dorbetix.rulering;

import android.app.Activity;

public class MirroringClickListener extends StoreClickListener {
	public MirroringClickListener(Activity activity) {
		super(activity, "net.dorbetix.mirroring");
	}
}
