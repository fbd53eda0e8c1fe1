package net.dorbetix.rulering;

import android.app.Activity;
import android.app.Application;
import android.view.Window;
import android.view.WindowManager;

public class RuleringApp extends Application {

	// The screens draw their own caption
	public static void onActivityCreate(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	// The screen stays on while a screen of the app is started
	public static void onActivityStart(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void onActivityStop(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
