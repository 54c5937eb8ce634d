/*
 * An ImageView that, while animating, draws a circular progress ring over its image: a full
 * background ring plus an arc whose angle comes from a 0–100 progress value. Two static Paints are
 * shared by every instance and are created once, on the first init call, using that instance's
 * context. setIsAnimation switches the ring on or off and nextStepOfAnimation sets the arc; both
 * trigger a redraw.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norrelor.android.norrelor.R;

public class AnimatedImageView extends ImageView {

	/**
	 * Degrees per percent of progress: 100 × 3.6 = 360, a full circle.
	 */
	private static final float PERCENT_OF_ALL = 3.6f;
	private static final float MAX_ARC = 360.0f;
	/**
	 * Static, so their colors and stroke width come from whichever context first ran init.
	 */
	private static Paint PAINT_COLOR;
	private static Paint PAINT_PANEL_COLOR;

	protected int mActualAngle = 0;

	public AnimatedImageView(Context context) {
		super(context);
		init(context);
	}

	public AnimatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected void init(Context context) {
		// Creates the shared paints only once; later instances reuse them.
		if (PAINT_COLOR == null) {

			PAINT_COLOR = new Paint();
			PAINT_PANEL_COLOR = new Paint();
			setColor(PAINT_COLOR, context, context.getResources().getColor(R.color.main_blue));
			setColor(PAINT_PANEL_COLOR, context, context.getResources().getColor(R.color.download_chapter_image_progress_empty));
		}
	}

	protected void setColor(Paint paint, Context context, int color) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.downloadChapterImage));
	}

	protected boolean mIsAnimating;

	public void setIsAnimation(boolean isAnimating) {
		mIsAnimating = isAnimating;
		invalidate();
	}
	public void nextStepOfAnimation(int animation) {
		// Example: 25 gives 3.6 × 25 = 90 degrees, a quarter ring; the cast truncates fractions.
		mActualAngle = (int)(PERCENT_OF_ALL * animation);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mIsAnimating) {
			drawAnimation(canvas);
		}
	}

	protected void drawAnimation(Canvas canvas) {
		RectF rectf = getDrawAnimationRectangle(canvas);
		// The full background ring is drawn first, then the progress arc on top of it, starting at
		// 0 degrees and running clockwise.
		canvas.drawArc(rectf, 0, MAX_ARC, false, getDrawAnimationBackgroundPaint());
		canvas.drawArc(rectf, 0, mActualAngle, false, getDrawAnimationProgressPaint());
	}
	protected Paint getDrawAnimationProgressPaint() {
		return PAINT_COLOR;
	}
	protected Paint getDrawAnimationBackgroundPaint() {
		return PAINT_PANEL_COLOR;
	}
	protected RectF getDrawAnimationRectangle(Canvas canvas) {
		// Inset by the stroke width on every side so the ring's stroke is not clipped at the view
		// edges.
		float marginEdge = PAINT_COLOR.getStrokeWidth();
		return new RectF(marginEdge, marginEdge, canvas.getWidth() - marginEdge, canvas
				.getHeight() - marginEdge);
	}

}
