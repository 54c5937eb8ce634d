/*
 * A drawer option that adds a circular counter badge after the text the base class sets up. The
 * badge starts hidden; setNotificationValue shows it only for positive counts, and
 * setNotificationVisible sets its visibility directly.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrelor.android.norrelor.R;

public class CircleNotificationDrawerOptionView extends DrawerOptionView {

	private TextView mNotificationTextView;

	public CircleNotificationDrawerOptionView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircleNotificationDrawerOptionView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs the base text setup first, then inflates the badge layout into this view and hides the
	 * badge until a count is set.
	 */
	@Override
	protected void initText() {
		super.initText();

		inflate(getContext(), R.layout.circle_notification, this);
		mNotificationTextView = findViewById(R.id.circle_notification_text);
		mNotificationTextView.setVisibility(View.INVISIBLE);
	}

	public void setNotificationValue(int value) {
		// Example: 3 shows "3"; 0 or a negative value sets the text but hides the badge.
		mNotificationTextView.setVisibility(value > 0? View.VISIBLE : View.INVISIBLE);
		mNotificationTextView.setText(String.valueOf(value));
	}

	@Override
	protected LinearLayout.LayoutParams createLayoutParamsForTextView(int width, int height) {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
	}

	public void setNotificationVisible(int visibility) {
		mNotificationTextView.setVisibility(visibility);
	}
}
