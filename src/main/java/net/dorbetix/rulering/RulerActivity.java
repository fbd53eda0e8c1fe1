/*
 * Shows a RulerView in measuring mode as the whole screen. It runs the RuleringApp hooks on
 * create, start and stop.
 */
package net.dorbetix.rulering;

import android.app.Activity;
import android.os.Bundle;

import net.dorbetix.rulering.ui.RulerView;

public class RulerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features can only be requested before
		// content is added.
		RuleringApp.onActivityCreate(this);

		RulerView rulerView = new RulerView(this);
		rulerView.setMeasuring(true);
		setContentView(rulerView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		RuleringApp.onActivityStart(this);
	}

	@Override
	protected void onStop() {
		// Clears the keep-screen-on flag that onStart set.
		RuleringApp.onActivityStop(this);
		super.onStop();
	}
}
