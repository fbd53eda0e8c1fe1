/*
 * Turns a click into an ACTION_VIEW intent for the store's details page of the given package,
 * started from the held activity; the clicked view is never read.
 */
package net.dorbetix.rulering;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Opens an app's page in the store
public class StoreClickListener implements View.OnClickListener {
	private final Activity activity;
	private final String packageName;

	public StoreClickListener(Activity activity, String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View view) {
		// Without an app for the market scheme, startActivity throws, and the tap does nothing.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException exception) {
			// No store app on this device
		}
	}
}
