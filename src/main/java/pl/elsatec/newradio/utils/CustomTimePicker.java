/*
 * Builds a time picker from two NumberPicker wheels, one for hours and one for minutes, inflated
 * from a layout, and lets the user type numbers straight into each wheel's inner EditText. Every
 * constructor runs init, which finds each wheel's text field by a recursive search and attaches a
 * watcher that pushes typed numbers into the wheel. setIs24HourView must be called before
 * setCurrentHour, because it creates the hour strategy that setCurrentHour uses and it sets both
 * wheel maximums. The getters return the raw wheel values, so in 12-hour mode the hour comes back
 * in the 12-hour range.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.norrelor.android.norrelor.R;

import pl.zalbeno.musicplayer.diagnostic.Debug;

public class CustomTimePicker extends RelativeLayout {
    private static final String TAG = Debug.getClassTag(CustomTimePicker.class);
    private static final int MAX_MINUTE = 59;
    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    private boolean mIs24HourView;
    private ITimeStrategy mHourStrategy;
    private EditText mEditHour;
    private EditText mEditMinute;

    public CustomTimePicker(Context context) {
        super(context, null);
        init();
    }

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public CustomTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflates with this view as the root, so both wheels become children of this layout before
     * they are looked up; setInput expects findInput to have found a non-null text field in each
     * wheel.
     */
    private void init() {

        View view = inflate(getContext(), R.layout.custom_time_picker, this);
        mHourPicker = view.findViewById(R.id.custom_time_picker_hours_time);
        mMinutePicker = view.findViewById(R.id.custom_time_picker_minutes_time);
        setPickerProperty(mHourPicker);
        setPickerProperty(mMinutePicker);
        mEditHour = findInput(mHourPicker);
        mEditMinute = findInput(mMinutePicker);
        setInput(mEditHour, mHourPicker);
        setInput(mEditMinute, mMinutePicker);
    }

    /**
     * The watcher parses the whole text after each edit and moves the wheel only when the value is
     * at least the wheel minimum, e.g. typing "7" in the minute field selects 7. Empty text is
     * skipped so that clearing the field does not reach parseInt.
     */
    private void setInput(EditText editText, final NumberPicker picker) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextWatcher textWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable  s) {
                if (s.toString().length() != 0) {
                    Integer  value = Integer.parseInt(s.toString());
                    if (value >= picker.getMinValue()) {
                        picker.setValue(value);
                    }
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    private void setPickerProperty(NumberPicker picker) {
        // With FOCUS_AFTER_DESCENDANTS the wheel takes focus only if none of its children want it,
        // so the inner EditText can receive focus and typed input.
        picker.setDescendantFocusability(NumberPicker.FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * Swaps the hour strategy and sets the maximums (hours 23 in 24-hour mode, 12 in 12-hour mode,
     * minutes 59); the minimum values are left unchanged.
     */
    public void setIs24HourView(boolean is24HourView) {
        mIs24HourView = is24HourView;
        mHourStrategy = mIs24HourView ? new Time24hStrategy() : new Time12hStrategy();
        mHourPicker.setMaxValue(mHourStrategy.getMaxHourValue());
        mMinutePicker.setMaxValue(MAX_MINUTE);

    }


    /**
     * The strategy reduces the hour to the wheel's range, e.g. 25 becomes 1 in 24-hour mode, and
     * 15 becomes 3 and 12 becomes 0 in 12-hour mode.
     */
    public void setCurrentHour(int currentHour) {

        mHourPicker.setValue(mHourStrategy.convertHour(currentHour));
    }

    public void setCurrentMinute(int currentMinute) {
        // Wraps the minute modulo 60, so 75 selects 15; Java keeps the sign, so a negative input
        // stays negative.
        mMinutePicker.setValue(currentMinute % 60);

    }

    public int getCurrentHour() {
        return mHourPicker.getValue();
    }

    public int getCurrentMinute() {
        return mMinutePicker.getValue();
    }


    /**
     * Depth-first search in child order that returns the first EditText found, descending into
     * nested groups, or null if the tree holds none.
     */
    private EditText findInput(ViewGroup numberPicker) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = numberPicker.getChildAt(i);
            if (child instanceof ViewGroup) {
                EditText found = findInput((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            } else {
                if (child instanceof EditText) {
                    return (EditText) child;
                }
            }
        }
        return null;
    }


    /**
     * Decides the hour wheel's maximum and how an incoming hour is mapped into that range.
     */
    interface ITimeStrategy {
        int getMaxHourValue();

        int convertHour(int currentHour);
    }

    class Time12hStrategy implements ITimeStrategy {

        @Override
        public int getMaxHourValue() {
            return 12;
        }

        @Override
        public int convertHour(int currentHour) {
            // Noon and midnight both map to 0 even though the wheel allows up to 12.
            return currentHour % 12;
        }
    }

    class Time24hStrategy implements ITimeStrategy {
        @Override
        public int convertHour(int currentHour) {
            return currentHour % 24;
        }

        @Override
        public int getMaxHourValue() {
            return 23;
        }
    }


}
