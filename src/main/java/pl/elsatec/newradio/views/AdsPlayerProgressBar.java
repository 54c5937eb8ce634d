/*
 * A PlayerProgressBar with ad colors: background and buffer use the same color, the played part
 * uses main blue, and no thumb is drawn.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.norrelor.android.norrelor.R;

public class AdsPlayerProgressBar extends PlayerProgressBar {

	public AdsPlayerProgressBar(Context context) {
		super(context);
	}

	public AdsPlayerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdsPlayerProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getBackgroundColor() {
		return R.color.ads_progress_background;
	}

	@Override
	protected int getBufferColor() {
		return R.color.ads_progress_background;
	}

	@Override
	protected int getDurationColor() {
		return R.color.main_blue;
	}

	/**
	 * Left empty so no position thumb appears on the bar.
	 */
	@Override
	protected void onDrawThumb(Canvas canvas, int width, int position) {
		//nothing
	}

}
