package pl.elsatec.newradio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.norrelor.android.norrelor.R;

/**
 * Supplies colour resource ids. PlayerProgressBar.init resolves them while the superclass
 * constructor is still running, so these must stay constants.
 */
public class MainPlayerProgressBar extends PlayerProgressBar
{

	public MainPlayerProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MainPlayerProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MainPlayerProgressBar(Context context)
	{
		super(context);
	}

	@Override
	protected int getDurationColor()
	{
		return R.color.now_playing_progress_bar;
	}

	@Override
	protected int getBufferColor()
	{
		return R.color.buffer;
	}

	@Override
	protected int getBackgroundColor()
	{
		return R.color.background_progress;
	}

	@Override
	protected void onDrawThumb(Canvas canvas, int width, int position)
	{
		// Below max, draws a thumb block 2*width wide from the play position. At max, repaints
		// 0..position with the background paint at track thickness. Before setMax, both values are
		// 0, so the second branch runs.
		if (mMax != mProgress)
			canvas.drawRect(position, 0, width * 2 + position, canvas.getHeight(), mPaint);
		else
			canvas.drawRect(0, canvas.getHeight() / 2 - width, position, canvas.getHeight() / 2 + width, mPaintSecond);
	}
}
