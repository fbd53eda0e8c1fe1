/*
 * Closes the given activity when any view using this listener is clicked.
 */
package net.dorbetix.rulering;

import android.app.Activity;
import android.view.View;

public class AppsCaptionClickListener implements View.OnClickListener {
	private final Activity activity;

	public AppsCaptionClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
