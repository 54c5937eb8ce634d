/*
 * Carries an analytics event's category and action, plus an optional goal action, and can pass
 * between Android components as a Parcelable.
 */
package pl.elsatec.newradio.utils.event;

import android.os.Parcel;
import android.os.Parcelable;

public class AnalyticEvent implements Parcelable {
    String mCategory;
    String mAction;
    /**
     * Stays null until setGoalEventRes is called, and isTriggerGoal reports whether it has been
     * set.
     */
    String mGoalAction;

    public AnalyticEvent(String category, String action) {
        mCategory = category;
        mAction = action;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one order
     * without the other swaps the values.
     */
    private AnalyticEvent(Parcel in) {
        mCategory = in.readString();
        mAction = in.readString();
        mGoalAction = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCategory);
        dest.writeString(mAction);
        dest.writeString(mGoalAction);
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public String getGoalAction() {
        return mGoalAction;
    }

    public void setGoalEventRes(String goalAction) {
        mGoalAction = goalAction;
    }

    public boolean isTriggerGoal() {
        return mGoalAction != null;
    }

    /**
     * Lets the platform rebuild events from a Parcel through the private constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public AnalyticEvent createFromParcel(Parcel in) {
            return new AnalyticEvent(in);
        }

        @Override
        public AnalyticEvent[] newArray(int size) {
            return new AnalyticEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
