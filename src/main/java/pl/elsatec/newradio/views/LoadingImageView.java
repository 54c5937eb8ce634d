/*
 * Wraps an inflated play-button layout in a RelativeLayout and reaches its image button and
 * progress indicator by id. Every constructor inflates the layout into this view first, so
 * setIsAnimation, setOnClickListener and setImageLevel depend on that layout holding both ids.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.norrelor.android.norrelor.R;

public class LoadingImageView extends RelativeLayout
{

    public LoadingImageView(Context context)
    {
        super(context);
        init(context);
    }

    public LoadingImageView(Context context, AttributeSet attr)
    {
        super(context, attr);
        init(context);
    }

    public LoadingImageView(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
        init(context);
    }

    public void setIsAnimation(boolean visible)
    {
        // Hiding uses INVISIBLE rather than GONE, so the indicator keeps its space and the layout
        // does not shift.
        findViewById(R.id.play_button_progress).setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    protected void init(Context context)
    {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        createViews(layoutInflater);
    }

    private void createViews(LayoutInflater layoutInflater)
    {
        layoutInflater.inflate(R.layout.button_custom_play_button, this);
    }

    @Override
    public void setOnClickListener(OnClickListener l)
    {
        // The listener is set on the container and on the inner button, because the button
        // consumes taps over its own area and those taps would otherwise never reach l.
        super.setOnClickListener(l);
        ((ImageButton) findViewById(R.id.play_button_image)).setOnClickListener(l);
    }

    public void setImageLevel(int level)
    {
        ((ImageButton) findViewById(R.id.play_button_image)).setImageLevel(level);
    }
}
