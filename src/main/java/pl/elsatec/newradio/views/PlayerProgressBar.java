/*
 * Draws a horizontal seek track with played, buffered and remaining segments, and turns touches
 * into progress updates. Subclasses supply three color resource ids, which are read once at
 * construction, and draw the thumb after the track. Callers set the maximum first, then progress
 * and buffer; each is clamped to 0..mMax and turned into a fraction that onDraw scales to the
 * canvas width. Touch updates report with fromUser true, while setProgress reports false and
 * resets the last touch position.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.norrelor.android.norrelor.R;

public abstract class PlayerProgressBar extends View
{
    private static final float MIN_DIF = 5;
    private static final String TAG = "PlayerProgressBar";
    private Paint mPaintBuffer;
    protected Paint mPaint;
    private int mBuffer;
    protected Paint mPaintSecond;
    protected int mMax;
    protected int mProgress;
    private OnProgressBarChangeListener mListener;
    protected float mPercent;
    protected float mLastPosition;
    private float mPercentBuffer;


    public PlayerProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public PlayerProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public PlayerProgressBar(Context context)
    {
        super(context);
        init();
    }

    /**
     * Runs from the superclass constructor, so the subclass color getters are called before any
     * subclass field initializers run and must return constants.
     */
    private void init()
    {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(getDurationColor()));

        mPaintBuffer= new Paint();
        mPaintBuffer.setColor(getResources().getColor(getBufferColor()));

        mPaintSecond = new Paint();
        mPaintSecond.setColor(getResources().getColor(getBackgroundColor()));
        mPaintSecond.setTextSize(10);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Without a listener the bar falls back to default View handling and cannot be dragged.
        if (mListener == null)
            return super.onTouchEvent(event);
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // DOWN and MOVE are both consumed here, even when thumbWasMoved ignores the move
                // as too small.
                thumbWasMoved(event.getX());
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                endTouchingProgress();
                return true;
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        wasMeasured = true;
    }

    public void setOnSeekBarChangeListener(OnProgressBarChangeListener listener)
    {
        mListener = listener;
    }

    protected boolean wasMeasured;

    @Override
    protected void onDraw(Canvas canvas)
    {
        int width = (int) getResources().getDimension(R.dimen.now_playing_progress_bar_thickness);

        // Example: canvas 300 px wide, thickness 5, mPercent 0.5 gives (300 - 10) * 0.5 = 145.
        int position = getPosition(canvas, width);

        // Uses the same scale as getPosition, so equal fractions of progress and buffer land at
        // the same x.
        int bufferPosition = getBufferPosition(canvas, 0);
        // Each segment is a band 2*width thick centred vertically. The played part runs from 0 to
        // position and the remaining part from position to the view width. The buffered part is
        // drawn over the remaining part only when it lies ahead of position.
        canvas.drawRect(0, canvas.getHeight() / 2 - width, position, canvas.getHeight() / 2 + width, mPaint);
        canvas.drawRect(position, canvas.getHeight() / 2 - width, getWidth(), canvas.getHeight() / 2 + width, mPaintSecond);
        Log.d(TAG, "onDraw() called with: " + "canvas = [" + position + "] buffer " + bufferPosition);

        if(position<bufferPosition)
            canvas.drawRect(position, canvas.getHeight() / 2 - width, bufferPosition, canvas.getHeight() / 2 + width, mPaintBuffer);

        onDrawThumb(canvas, width, position);
    }

    protected abstract void onDrawThumb(Canvas canvas, int width, int position);

    protected abstract int getDurationColor();

    protected abstract int getBufferColor();
    protected abstract int getBackgroundColor();

    private int getPosition(Canvas canvas, int width)
    {
        return (int) ((canvas.getWidth() - width * 2) * mPercent);
    }
    private int getBufferPosition(Canvas canvas, int width)
    {
        return (int) ((canvas.getWidth() - width * 2) * mPercentBuffer);
    }

    public void setMax(int max)
    {
        mMax = max;
    }

    public void setProgress(int progress)
    {
        mProgress = progress;
        countProgress();
        if (mListener != null)
            mListener.onProgressChanged(this, mProgress, false);

        // The next touch is measured against -1, so after setProgress a touch at x of 4 or less is
        // ignored by ifMoveMuch.
        mLastPosition=-1;
    }
    public void setBuffer(int progress){
        mBuffer = progress;
        Log.d(TAG, "setBuffer() called with: " + "progress = [" + progress + " ] max= " + mMax);
        // No postInvalidate here, so a new buffer value appears only at the next redraw.
        countBuffer();
    }

    private void countProgress()
    {
        // Clamps to 0..mMax. With mMax 0 the float division gives NaN, and the (int) cast in
        // getPosition turns that into 0.
        if (mProgress > mMax)
            mProgress = mMax;
        else if (mProgress < 0)
            mProgress = 0;

        // Example: progress 30 with max 120 gives 0.25.
        mPercent = (float) mProgress / (float) mMax;
        postInvalidate();
    }

    private void countBuffer()
    {
        if (mBuffer > mMax)
            mBuffer = mMax;
        else if (mBuffer < 0)
            mBuffer = 0;

        // Same clamping and division as countProgress; with mMax 0 the result is NaN, drawn as 0.
        mPercentBuffer = (float) mBuffer / (float) mMax;
    }

    private void thumbWasMoved(float x)
    {
        // A zero width before layout would make the division below meaningless, so the touch is
        // dropped.
        if (getWidth() == 0)
            return;
        // Moves of 5 px or less from the last accepted x are dropped, which filters out jitter.
        if (!ifMoveMuch(x))
            return;
        mLastPosition = x;

        pl.zalbeno.musicplayer.diagnostic.Log.i(TAG, "Touth" + mMax * x / getWidth() + " " + x);
        // Example: width 400, max 200, x 100 gives 50. An x past either edge is clamped by
        // countProgress.
        mProgress = (int) (mMax * x / getWidth());
        countProgress();
        if (mListener != null)
            mListener.onProgressChanged(this, mProgress, true);
    }

    private boolean ifMoveMuch(float x)
    {
        return Math.abs(mLastPosition - x) > MIN_DIF;
    }

    private void endTouchingProgress()
    {
        if (mListener != null)
            mListener.onStopTrackingTouch(this);
    }

    public interface OnProgressBarChangeListener{

        public void onProgressChanged(PlayerProgressBar seekBar,  int progress,
                                      boolean fromUser);
        public void onStartTrackingTouch(PlayerProgressBar seekBar);



        public void onStopTrackingTouch(PlayerProgressBar seekBar);

    }

}
