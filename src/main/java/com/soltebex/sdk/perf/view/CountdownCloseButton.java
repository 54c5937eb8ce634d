/*
 * Draws a fixed-size circular close button with two states. While counting down, it draws a white
 * progress arc from the top plus a black arc for the rest of the circle. Once the countdown ends,
 * it draws either a downloaded bitmap or a filled circle with a cross. startCountdown sets max to
 * the duration and starts a ProgressCountDownTimer; the timer's ticks call updateProgress and its
 * finish calls finishCountdown, and both invalidate to trigger a redraw. Given an image URL, the
 * constructor starts a DispatchRunnable on a new thread; without one, showClose is set and the
 * drawn cross is used.
 */
package com.soltebex.sdk.perf.view;

import app.dispatch3.DispatchRunnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.View;

import com.soltebex.sdk.perf.util.AdTrackingSettings;
import app.adapter2.AdEventDispatcher;

public final class CountdownCloseButton extends View {
    public final Paint progressPaint;
    public final TextPaint textPaint;
    /**
     * Padding of 9dp, also used as the margin of the ring, the circle and the cross.
     */
    public final int inset;
    public final Paint fillPaint;
    public final Paint closeRingPaint;
    public final Paint shadowPaint;
    public final Paint crossFillPaint;
    public final Paint crossPaint;
    public final float strokeWidth;
    public final Paint remainderPaint;
    public final Paint outerRingPaint;
    /**
     * Canvas arcs measure clockwise from three o'clock, so 270 degrees starts the arc at the top.
     */
    public final int startAngle;
    /**
     * 45dp square that onMeasure imposes regardless of the parent's request.
     */
    public final int size;
    public final RectF arcBounds;
    public final RectF progressBounds;
    /**
     * Selects the onDraw branch, and while true, performClick skips the click listener.
     */
    public boolean countingDown;
    /**
     * Elapsed milliseconds, capped at max by setProgress.
     */
    public int progress = 0;
    /**
     * Replaced by the countdown duration in startCountdown; a non-positive duration leaves 100.
     */
    public int max = 100;
    /**
     * True when no image URL was given. When false after the countdown, onDraw draws nothing until
     * it changes.
     */
    public boolean showClose;
    public Bitmap imageBitmap;
    public Handler mainHandler;
    /**
     * Computed on the first bitmap draw and reused, so it keeps the size the view had at that
     * moment.
     */
    public RectF imageRect;


    public CountdownCloseButton(final Context context, String imageUrl) {
        super(context);
        int closeOuterAlpha = Color.argb(150, 204, 204, 204);
        int closeFillAlpha = Color.argb(200, 0, 0, 0);

        // Opaque white built from shifted channels, the same value as Color.argb(255, 255, 255,
        // 255).
        int crossFillColour = (255 << 24) | (255 << 16) | (255 << 8) | 255;
        int textColour = Color.rgb(66, 145, 241);

        int progressFillColour = Color.rgb(255, 255, 255);
        int remainderFillColour = Color.rgb(0, 0, 0);
        arcBounds = new RectF();
        progressBounds = new RectF();
        this.inset = (int) AdTrackingSettings.dpToPx(9.0f, this.getContext());
        setPadding(this.inset, this.inset, this.inset, this.inset);
        float fontSize = AdTrackingSettings.dpToPx(12, this.getContext());
        this.strokeWidth = AdTrackingSettings.dpToPx(2, this.getContext());
        this.size = (int) AdTrackingSettings.dpToPx(45, this.getContext());
        startAngle = 270;
        if (imageUrl == null) {
            this.showClose = true;
        } else {
            // Created only on the image path.
            this.mainHandler = new Handler(Looper.getMainLooper());

            // The image URL is handed to a separate thread so the work does not run on the UI
            // thread.
            new Thread(new DispatchRunnable(28, this, imageUrl, false)).start();
        }
        this.setBackgroundColor(0);
        (this.outerRingPaint = new Paint()).setStyle(Paint.Style.STROKE);
        this.outerRingPaint.setColor(closeOuterAlpha);
        this.outerRingPaint.setAntiAlias(true);
        this.outerRingPaint.setStrokeWidth(this.strokeWidth);
        (this.closeRingPaint = new Paint()).setStyle(Paint.Style.STROKE);
        this.closeRingPaint.setColor(crossFillColour);
        this.closeRingPaint.setAntiAlias(true);
        this.closeRingPaint.setStrokeWidth(this.strokeWidth);
        (this.shadowPaint = new Paint()).setColor(closeFillAlpha);
        this.shadowPaint.setAntiAlias(true);
        (this.fillPaint = new Paint()).setColor(closeFillAlpha);
        this.fillPaint.setAntiAlias(true);
        (this.crossFillPaint = new Paint()).setColor(closeOuterAlpha);
        this.crossFillPaint.setAntiAlias(true);
        this.crossFillPaint.setStyle(Paint.Style.FILL);
        this.crossFillPaint.setStrokeWidth(this.strokeWidth / 2.0f);
        this.crossFillPaint.setColor(Color.rgb(255, 255, 255));
        (this.crossPaint = new Paint()).setColor(closeOuterAlpha);
        this.crossPaint.setAntiAlias(true);
        this.crossPaint.setStyle(Paint.Style.FILL);
        this.crossPaint.setStrokeWidth(this.strokeWidth);
        // This overwrites the grey set above, so crossPaint draws the cross in opaque white.
        this.crossPaint.setColor(crossFillColour);
        (this.textPaint = new TextPaint()).setColor(textColour);
        this.textPaint.setTextSize(fontSize);
        this.textPaint.setAntiAlias(true);
        (this.progressPaint = new Paint()).setColor(progressFillColour);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        (this.remainderPaint = new Paint()).setColor(remainderFillColour);
        this.remainderPaint.setStyle(Paint.Style.STROKE);
        this.remainderPaint.setAntiAlias(true);
        this.remainderPaint.setStrokeWidth(this.strokeWidth);
    }

    /**
     * Static entry point that ProgressCountDownTimer calls on finish.
     */
    public static void finishCountdown(final CountdownCloseButton countdownCloseButton) {
        countdownCloseButton.setCountingDown(false);
    }

    /**
     * Static entry point that ProgressCountDownTimer calls on each tick.
     */
    public static void updateProgress(final CountdownCloseButton countdownCloseButton, final int progress) {
        countdownCloseButton.setProgress(progress);
    }

    private int getMax() {
        return this.max;
    }

    private int getProgress() {
        return this.progress;
    }

    /**
     * Fraction of the countdown turned into degrees: a progress of 2500 with max 5000 gives 180.
     */
    private float getProgressAngle() {
        return this.getProgress() / (float) this.max * 360.0f;
    }

    /**
     * Remaining whole seconds plus one: with max 5000 and progress 1200, 3800 / 1000 = 3, shown as
     * "4".
     */
    private String getText() {
        return "" + ((this.max - this.progress) / 1000 + 1);
    }

    private void setCountingDown(final boolean countingDown) {
        // Clickable is set in both states; invalidate switches the drawing branch.
        setClickable(true);
        this.countingDown = countingDown;
        this.invalidate();
    }

    private void setMax(final int max) {
        // Zero or negative values are ignored, so startCountdown(0) measures angles against the
        // previous max.
        if (max > 0) {
            this.max = max;
            this.invalidate();
        }
    }

    private void setProgress(final int progress) {
        this.progress = progress;
        // Caps only the top; a tick past the end still draws a full 360-degree ring.
        if (this.progress > this.getMax()) {
            this.progress = this.getMax();
        }
        this.invalidate();
    }

    public final void startCountdown(final int n, final AdEventDispatcher adEventDispatcher) {
        // max must be set before the timer starts, so the first tick's angle is computed against n
        // rather than 100.
        this.setMax(n);
        this.setCountingDown(true);
        new ProgressCountDownTimer(this, n, n, adEventDispatcher).start();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (!this.countingDown) {
            if (this.showClose) {
                if (this.imageBitmap != null) {
                    // The bitmap sits inside the padding by two stroke widths; at 3x density that
                    // is 27 + 2*6 = 39px from each edge.
                    final float n = this.inset + this.strokeWidth * 2.0f;
                    if (this.imageRect == null) {
                        (this.imageRect = new RectF()).set(n, n, (float) (this.getWidth() - n), (float) (this.getHeight() - n));
                    }
                    canvas.drawBitmap(this.imageBitmap, (Rect) null, this.imageRect, (Paint) null);
                } else {
                    this.arcBounds.set((float) this.inset, (float) this.inset, (float) (this.getWidth() - this.inset), (float) (this.getHeight() - this.inset));
                    // Radius is half the width minus the inset and half a stroke, so the fill sits
                    // inside the ring. At 3x, 135px wide gives 67 - 27 - 3 = 37.
                    canvas.drawCircle(this.getWidth() / 2.0f, this.getHeight() / 2.0f, (float) (this.getWidth() / 2 - this.inset) - this.strokeWidth / 2.0f, this.fillPaint);
                    canvas.drawArc(this.arcBounds, 0.0f, 360.0f, false, this.closeRingPaint);
                    // The two lines run corner to corner of a square inset by inset +
                    // 2*strokeWidth, forming the cross.
                    canvas.drawLine(this.inset + this.strokeWidth * 2.0f, this.inset + this.strokeWidth * 2.0f, this.getWidth() - (this.inset + this.strokeWidth * 2.0f), this.getHeight() - (this.inset + this.strokeWidth * 2.0f), this.crossPaint);
                    canvas.drawLine(this.getWidth() - (this.inset + this.strokeWidth * 2.0f), this.inset + this.strokeWidth * 2.0f, this.inset + this.strokeWidth * 2.0f, this.getHeight() - (this.inset + this.strokeWidth * 2.0f), this.crossPaint);
                }
            }
        } else {
            this.progressBounds.set((float) this.inset, (float) this.inset, (float) (this.getWidth() - this.inset), (float) (this.getHeight() - this.inset));
            final Canvas canvas2 = canvas;
            final RectF rectF = this.progressBounds;
            final float n2 = (float) this.startAngle;
            final float progressAngle = this.getProgressAngle();
            canvas2.drawArc(rectF, n2, progressAngle, false, this.progressPaint);
            final Canvas canvas3 = canvas;
            final RectF rectF2 = this.progressBounds;
            // The remainder arc starts where the progress arc ends. At a 90-degree progress, white
            // sweeps 270 to 360 and black covers the other 270 degrees.
            final float n3 = this.startAngle + this.getProgressAngle();
            final float progressAngle2 = 360.0f - this.getProgressAngle();
            canvas3.drawArc(rectF2, n3, progressAngle2, false, this.remainderPaint);
            final float descent = this.textPaint.descent();
            final float ascent = this.textPaint.ascent();
        }
    }

    @Override
    public final void onMeasure(final int n, final int n2) {
        // Both dimensions are forced to exactly size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(this.size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.size, MeasureSpec.EXACTLY));
    }

    @Override
    public final boolean performClick() {
        // While counting down, the click listener is not called; the return value mirrors
        // countingDown.
        if (!this.countingDown) {
            super.performClick();
        }
        return this.countingDown;
    }
}
