/*
 * Builds a horizontal drawer row in code from styled attributes. init reads the type, size, text
 * and icon, then adds an icon, a weighted text view and, depending on the type, a trailing switch
 * or arrow, in that order. padding is set by initLayout before the child builders read it for
 * their margins. The switch and arrow are found later by their tags, and toggleSwitchOn and
 * enableSwitch act only when layoutType is the switch type, so changeExpandableToSwitchStyle must
 * update layoutType when it swaps the arrow for a switch. Switch changes go to one registered
 * OptionSwitchListener together with this view's id.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrelor.android.norrelor.R;

/**
 * Widget to show option in drawer. In this view you can define
 * icon resource, text to display, options type and size of object
 *
 * Widget has 2 sizes - big and small
 * Widget can have 3 views:
 * - layout with text and icon
 * - layout with text, icon and switch
 * - expandable layout with icon and arrow icon instead of switch
 */
public class DrawerOptionView extends LinearLayout {

    /**
     * Values matched against the optionLayoutType attribute; any value other than the switch or
     * expandable type gets only the icon and text.
     */
    private final int TEXT_AND_ICON = 1;

    private final int TEXT_ICON_AND_SWITCH = 2;

    private final int TEXT_ICON_EXPANDABLE = 3;

    /**
     * Values matched against optionLayoutSize; only BIG selects the large dimensions, so any other
     * value, including the SMALL default, gets the small ones.
     */
    private final int BIG = 1;

    private final int SMALL = 2;

    /**
     * Drawable read from the optionIcon attribute; it is null when the attribute is not set, and
     * the icon view is then added with no image.
     */
    Drawable iconResourceId;

    String text;

    /**
     * Pixel padding from options_padding, set by initLayout and reused as horizontal margins by
     * the icon, text and arrow, so initLayout must run before those builders.
     */
    int padding;

    int layoutType;

    int layoutSize;

    private OptionSwitchListener listener;

    /**
     * The TypedArray is recycled only after init has read every value it needs, since a recycled
     * array must not be read again.
     */
    public DrawerOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DrawerOptionAttrs, 0, 0);
        init(attributes);
        attributes.recycle();
    }

    public DrawerOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DrawerOptionAttrs, 0, 0);
        init(attributes);
        attributes.recycle();
    }

    /**
     * Children are added in the order icon, text, trailing control, so in a horizontal
     * LinearLayout they appear left to right; the type check runs last so the switch or arrow ends
     * up at the right edge.
     */
    private void init(
            TypedArray typedArray) {
        layoutType = typedArray.getInteger(R.styleable.DrawerOptionAttrs_optionLayoutType, TEXT_AND_ICON);
        layoutSize = typedArray.getInteger(R.styleable.DrawerOptionAttrs_optionLayoutSize, SMALL);
        text = typedArray.getString(R.styleable.DrawerOptionAttrs_optionText);
        if (TextUtils.isEmpty(text)) {
            //debug
            text = "ipsum";
        }
        iconResourceId = typedArray.getDrawable(R.styleable.DrawerOptionAttrs_optionIcon);
        initLayout();
        initIcon();
        initText();
        // Clickable so the row itself consumes touches and can fire a click listener set from
        // outside.
        setClickable(true);
        if (layoutType == TEXT_ICON_AND_SWITCH) {
            initSwitch();
        } else if (layoutType == TEXT_ICON_EXPANDABLE) {
            initExpandableOption();
        }
    }

    private void initLayout() {
        // getDimension returns pixels as a float; the cast truncates, so for example 12.75 becomes
        // 12.
        padding = (int) getResources().getDimension(R.dimen.options_padding);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private void initIcon() {
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(iconResourceId);
        int bigIconSize = (int) getResources().getDimension(R.dimen.drawer_option_pic_large);
        int smallIconSize = (int) getResources().getDimension(R.dimen.drawer_option_pic_small);
        LayoutParams lp;
        if (layoutSize == BIG) {
            lp = new LayoutParams(bigIconSize, bigIconSize);
        } else {
            lp = new LayoutParams(smallIconSize, smallIconSize);
        }
        // Horizontal margins equal to padding give the icon space on both sides in addition to the
        // row's own padding.
        lp.setMargins(padding, 0, padding, 0);
        lp.gravity = Gravity.CENTER;

        icon.setLayoutParams(lp);
        addView(icon);
    }

    protected void initText() {
        StyledTextView textView = new StyledTextView(getContext());
        textView.setText(text);
        // Zero width with weight 1 makes the text take all the width left after the icon and
        // trailing control, which pushes that control to the right edge.
        LayoutParams lp = createLayoutParamsForTextView(0, LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding, 0, padding, 0);
        textView.setLayoutParams(lp);

        float textSize;
        if (layoutSize == BIG) {
            textSize = getResources().getDimension(R.dimen.txt_size_large);
        } else {
            textSize = getResources().getDimension(R.dimen.txt_size_medium);
        }
        // getDimension already yields pixels, so the unit is PX to keep the size from being scaled
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(getResources().getColor(android.R.color.white));

        addView(textView);
    }

    /**
     * Protected so a subclass can change the text's layout rules; the weight of 1 is what lets a
     * zero width stretch.
     */
    protected LayoutParams createLayoutParamsForTextView(int width, int height) {
        LayoutParams lp = new LayoutParams(width, height);
        lp.weight = 1f;
        return lp;
    }

    private void initExpandableOption() {
        ImageView arrow = new ImageView(getContext());
        // The tag lets changeExpandableToSwitchStyle find and remove the arrow later.
        arrow.setTag("arrowView");
        arrow.setImageResource(R.drawable.ic_rightarrow);
        float iconSize;
        if (layoutSize == BIG) {
            iconSize = getResources().getDimension(R.dimen.drawer_option_arrow_large);
        } else {
            iconSize = getResources().getDimension(R.dimen.drawer_option_arrow_small);
        }
        // Sizes are truncated to whole pixels; only a left margin is set, so the arrow sits
        // against the row's right padding.
        LayoutParams lp = new LayoutParams((int) iconSize, (int) iconSize);
        lp.leftMargin = padding;

        arrow.setLayoutParams(lp);
        addView(arrow);
    }

    private void initSwitch() {
        StyledSwitch switchView = new StyledSwitch(getContext());
        // The tag is how toggleSwitchOn and enableSwitch find this switch later.
        switchView.setTag("switchView");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        switchView.setLayoutParams(lp);
        // Every checked change, including one made through toggleSwitchOn, reaches toggleSwitch,
        // since CompoundButton calls this listener from setChecked whenever the state actually
        // changes.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleSwitch(isChecked);
            }
        });
        addView(switchView);
    }

    /**
     * The new switch is appended last, so it takes the arrow's place at the right edge; layoutType
     * is updated so the switch methods start acting on this view.
     */
    public void changeExpandableToSwitchStyle() {
        View arrowIcon = findViewWithTag("arrowView");
        removeView(arrowIcon);
        layoutType = TEXT_ICON_AND_SWITCH;
        initSwitch();
    }

    /**
     * Does nothing unless the row is the switch type, so it has no effect on plain or expandable
     * rows.
     */
    public void toggleSwitchOn(boolean isChecked) {
        if (layoutType == TEXT_ICON_AND_SWITCH) {
            ((StyledSwitch) findViewWithTag("switchView")).setChecked(isChecked);
        }
    }

    public void enableSwitch(boolean state) {
        if (layoutType == TEXT_ICON_AND_SWITCH) {
            findViewWithTag("switchView").setEnabled(state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    //interface to notify about switch changing state
    public interface OptionSwitchListener {

        /**
         * Receives the view's id so one listener can tell several options apart; a view without an
         * id passes View.NO_ID.
         */
        public void onOptionSwitchToggle(boolean isChecked,int id);
    }

    /**
     * Only one listener is kept; a new call replaces the old one and null stops notifications.
     */
    public void registerSwitchListener(OptionSwitchListener listener) {
        this.listener = listener;
    }

    //notify switch listener about changing state
    private void toggleSwitch(boolean isChecked) {
        if (listener != null) {
            listener.onOptionSwitchToggle(isChecked,getId());
        }
    }
}
