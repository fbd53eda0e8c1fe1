/*
 * Builds this screen in code: a caption bar across the top and, below it, a horizontal row of
 * three equal-width option tiles, each showing an icon, a title and a description and carrying its
 * own click listener. onCreate reports to RuleringApp and initializes UiHelper before building the
 * view, so the scale and typeface calls made while building run after initialization. onStart
 * re-initializes UiHelper and reports the start, and onStop reports the stop before the superclass
 * handles it.
 */
package net.dorbetix.rulering;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dorbetix.rulering.widget.CaptionButton;

public class AppsActivity extends Activity {
	/**
	 * Fixed view id given to the caption so the option row can be placed BELOW it. Without the id,
	 * that relative rule would have no anchor.
	 */
	private static final int CAPTION_ID = 127585920;

	/**
	 * Each listener is created along with the activity and gets this activity as its argument.
	 */
	private View.OnClickListener captionClickListener = new AppsCaptionClickListener(this);
	private View.OnClickListener scopingClickListener = new ScopingClickListener(this);
	private View.OnClickListener mirroringClickListener = new MirroringClickListener(this);
	private View.OnClickListener wateringClickListener = new WateringClickListener(this);

	private View createContentView() {
		RelativeLayout layout = new RelativeLayout(this);

		addCaptionView(layout);
		addOptionRow(layout);
		return layout;
	}

	/**
	 * Builds one clickable vertical tile (icon, title, message) and appends it to the row. The
	 * title and message get fixed scaled heights, so tiles with texts of different lengths keep
	 * their parts at the same offsets.
	 */
	private void addOptionView(LinearLayout optionRow, int drawableId, int titleId, int messageId, View.OnClickListener listener) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOnClickListener(listener);
		// A new drawable is made for each tile, so each tile's pressed state is tracked on its
		// own.
		layout.setBackgroundDrawable(createPressedDrawable());
		
		View imageView = new View(this);
		imageView.setBackgroundResource(drawableId);
		int iconSize = UiHelper.scale(60);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		imageParams.topMargin = UiHelper.scale(10);
		layout.addView(imageView, imageParams);
		
		TextView titleView = new TextView(this);
		titleView.setText(titleId);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		titleView.setTextColor(0xFF29B6F6);
		titleView.setTypeface(UiHelper.getTitleTypeface());
		titleView.setTextSize(UiHelper.scale(15.0F));
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiHelper.scale(40));
		titleParams.topMargin = UiHelper.scale(4);
		layout.addView(titleView, titleParams);
		
		TextView messageView = new TextView(this);
		messageView.setText(messageId);
		messageView.setGravity(Gravity.CENTER_HORIZONTAL);
		messageView.setTextColor(0xFF858585);
		messageView.setTypeface(UiHelper.getInfoTypeface());
		messageView.setTextSize(UiHelper.scale(12.0F));
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiHelper.scale(80));
		messageParams.topMargin = UiHelper.scale(4);
		layout.addView(messageView, messageParams);
		
		// Zero width with weight 1 splits the row equally. With three tiles, each gets one third
		// of the row width left after the six side margins.
		LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		viewLayoutParams.weight = 1;
		viewLayoutParams.leftMargin = UiHelper.scale(8);
		viewLayoutParams.rightMargin = UiHelper.scale(8);
		optionRow.addView(layout, viewLayoutParams);
	}

	private void addCaptionView(RelativeLayout layout) {
		CaptionButton view = new CaptionButton(this);
		view.setId(CAPTION_ID);
		view.setText(R.string.apps_caption);
		view.setOnClickListener(captionClickListener);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				UiHelper.scale(40));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		layout.addView(view, params);
	}

	// Background that is only shown while the view is pressed
	private Drawable createPressedDrawable() {
		StateListDrawable d = new StateListDrawable();
		// Only the pressed state has an entry, so in every other state nothing is drawn behind the
		// tile.
		d.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFeeeeee));
		return d;
	}
	
	private void addOptionRow(RelativeLayout layout) {
		LinearLayout optionRow = new LinearLayout(this);
		optionRow.setOrientation(LinearLayout.HORIZONTAL);
		// Centers the tiles vertically in the space left below the caption, since the row fills
		// the rest of the parent.
		optionRow.setGravity(Gravity.CENTER_VERTICAL);

		addOptionView(optionRow, R.drawable.ic_scoping, R.string.apps_scoping_title, R.string.apps_scoping_info, scopingClickListener);
		addOptionView(optionRow, R.drawable.ic_mirroring, R.string.apps_mirroring_title, R.string.apps_mirroring_info,
				mirroringClickListener);
		addOptionView(optionRow, R.drawable.ic_watering, R.string.apps_watering_title, R.string.apps_watering_info, wateringClickListener);

		RelativeLayout.LayoutParams optionRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		optionRowParams.addRule(RelativeLayout.BELOW, CAPTION_ID);
		layout.addView(optionRow, optionRowParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// App registration and UiHelper setup come before createContentView, which uses UiHelper
		// for sizes and typefaces.
		RuleringApp.onActivityCreate(this);
		UiHelper.initialize(this);

		setContentView(createContentView());
	}

	@Override
	protected void onStart() {
		super.onStart();
		UiHelper.initialize(this);
		RuleringApp.onActivityStart(this);
	}

	@Override
	protected void onStop() {
		// The app is notified before the superclass stop runs.
		RuleringApp.onActivityStop(this);
		super.onStop();
	}
}
