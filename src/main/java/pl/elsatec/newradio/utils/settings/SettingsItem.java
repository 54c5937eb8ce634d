/*
 * Data for one settings row: a string resource, the row type, checked and enabled state, optional
 * description and image resources, and two callbacks. SettingsAdapter reads these when binding and
 * writes the checked state back when the user toggles the switch. The resource fields use -1 to
 * mean none.
 */
package pl.elsatec.newradio.utils.settings;

import android.view.View;

public class SettingsItem {
    /**
     * These values double as RecyclerView view types in SettingsAdapter, which supports only these
     * two.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TEXT = 1;

    /**
     * A string resource id, not the text itself.
     */
    private int mText;
    private int mDescriptionRes;
    private int mType;
    /**
     * Defaults to false, so items start unchecked until setCheck is called.
     */
    private boolean mCheck;
    /**
     * Enabled by default; disabling affects only the switch, and the row's click action is still
     * attached.
     */
    private boolean mEnable = true;
    /**
     * -1 means no image, so the adapter hides the image view.
     */
    private int mImageRes = -1;
    private OnCheckListener mOnCheckListener;
    private View.OnClickListener mOnClickAction;


    /**
     * The description defaults to -1, so this row shows no description.
     */
    public SettingsItem(int text, int type) {
        mText = text;
        this.mType = type;
        mDescriptionRes = -1;
    }

    public SettingsItem(int text, int descriptionRes, int type) {
        mText = text;
        this.mType = type;
        mDescriptionRes = descriptionRes;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    public OnCheckListener getOnCheckListener() {
        return mOnCheckListener;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.mOnCheckListener = onCheckListener;
    }

    public View.OnClickListener getOnClickAction() {
        return mOnClickAction;
    }

    public void setOnClickAction(View.OnClickListener onClickAction) {
        this.mOnClickAction = onClickAction;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getText() {
        return mText;
    }

    public void setText(int text) {
        this.mText = text;
    }

    public int getImageRes() {
        return mImageRes;
    }

    /**
     * Returns this so it can be chained after construction, as in new SettingsItem(text,
     * TYPE_TEXT).setImageRes(icon).
     */
    public SettingsItem setImageRes(int imageRes) {
        this.mImageRes = imageRes;
        return this;
    }

    public int getType() {
        return mType;
    }

    public int getDescriptionRes() {
        return mDescriptionRes;
    }

    public void setDescriptionRes(int descriptionRes) {
        this.mDescriptionRes = descriptionRes;
    }

    public void setCheck(boolean check) {
        this.mCheck = check;
    }

    public boolean isCheck() {
        return mCheck;
    }

    /**
     * Receives the new switch state; the adapter makes the switch clickable only when this
     * listener is set.
     */
    public interface OnCheckListener {
        void onCheckChange(boolean isChecked);
    }

}
