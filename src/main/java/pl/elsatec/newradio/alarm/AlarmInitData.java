/*
 * Holds the station, date-time and check flag chosen while a new alarm is set up, and carries them
 * between Android components as a Parcelable. The Parcel constructor reads fields in the same
 * order writeToParcel writes them: radio string, then time as epoch milliseconds, then the flag
 * wrapped in a one-element boolean array.
 */
package pl.elsatec.newradio.alarm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * This class is created for store data about alarm created during creation of new alarm.
 */

public class AlarmInitData  implements Parcelable {


    /**
     * Android uses this to rebuild instances from a Parcel; it hands the Parcel to the protected
     * constructor, which reads the fields.
     */
    public static final Creator<AlarmInitData> CREATOR = new Creator<AlarmInitData>() {
        @Override
        public AlarmInitData createFromParcel(Parcel in) {
            return new AlarmInitData(in);
        }

        @Override
        public AlarmInitData[] newArray(int size) {
            return new AlarmInitData[size];
        }
    };
    private Date mDataTime;
    private String mRadio;
    private boolean mIsCheckNeed;

    public AlarmInitData(){

    }


    /**
     * Read order must match writeToParcel exactly; moving one read shifts every later value.
     */
    protected AlarmInitData(Parcel in) {
        mRadio = in.readString();
        mDataTime = new Date(in.readLong());
        // The flag travels as a one-element array, and readBooleanArray needs an array of the
        // written length, which is 1.
        boolean[] bools = new boolean[1];
        in.readBooleanArray(bools);
        mIsCheckNeed = bools[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRadio);
        // mDataTime must be set before parceling, because getTime() is called on it directly.
        dest.writeLong(mDataTime.getTime());
        dest.writeBooleanArray(new boolean[]{mIsCheckNeed});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isCheckNeed() {
        return mIsCheckNeed;
    }

    public void setIsCheckNeed(boolean isCheckNeed) {
        this.mIsCheckNeed = isCheckNeed;
    }

    public void setDataTime(Date dataTime) {
        this.mDataTime = dataTime;
    }

    public Date getDataTime() {
        return mDataTime;
    }

    public void setRadio(String radio) {
        this.mRadio = radio;
    }
    public String getRadio(){
        return mRadio;
    }
}
