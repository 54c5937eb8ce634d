/*
 * Shows one chapter as a row with its title, formatted duration and publication date, and tints
 * its own background when a light animation reports a new color. The child views are looked up in
 * onFinishInflate. So setChapter works only on a view inflated from a layout that contains
 * titleTextView, dataTextView and durationChapter.
 */
package com.norrelor.android.tvleanback.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Chapter;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.ui.focuse.LightAnimationController;

import java.text.DateFormat;
import java.util.TimeZone;

import pl.elsatec.newradio.utils.ConstMethods;

public class ChapterView extends RelativeLayout implements LightAnimationController.OnColorChangeListener{
    private static final String TAG = ChapterView.class.getSimpleName();
    TextView titleTextView;
    private TextView dataTextView;
    /**
     * One formatter is shared by all instances, with a medium date and a short time. DateFormat is
     * not synchronized, so it should be used from one thread only, such as the UI thread.
     */
    private static DateFormat df= DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    private TextView durationTextView;

    static {
        df.setTimeZone(TimeZone.getDefault());
    }
    private LightAnimationController mLightAnimationController;

    public ChapterView(Context context) {
        this(context, null);
    }

    public ChapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleTextView = findViewById(R.id.titleTextView);
        dataTextView = findViewById(R.id.dataTextView);
        durationTextView = findViewById(R.id.durationChapter);
    }

    public void setChapter(Chapter chapter) {
        titleTextView.setText(chapter.getName());
        // The duration is narrowed to an int before ConstMethods formats it. getDuration and
        // getPublished must both return non-null values here.
        durationTextView.setText(ConstMethods.toHoursAndMinutes(chapter.getDuration().intValue()));
        dataTextView.setText(df.format(chapter.getPublished()));
    }


    @Override
    public void onColorChange(int color) {
        // MULTIPLY blends the color into the background's own pixels. If the view has no
        // background, the color change has no effect.
        Drawable drawable = getBackground();
        if(drawable!=null) {
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }

    }
}
