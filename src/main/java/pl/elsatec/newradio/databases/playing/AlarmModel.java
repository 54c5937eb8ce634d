/*
 * Carries one alarm: its time, the days it repeats on, its row id, the active and vibration flags,
 * and the chosen station's name and permalink. PlayingDAO.getAlarmList builds instances from Alarm
 * rows, and setAlarm(AlarmModel) writes them back. The Parcelable methods let an instance travel
 * inside a Parcel, so writeToParcel and the Parcel constructor must stay in step.
 */
package pl.elsatec.newradio.databases.playing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class AlarmModel implements Parcelable {

    private Calendar time;
    /**
     * Day numbers; PlayingDAO stores them as a space-separated string and parses them back,
     * leaving 0 wherever a piece fails to parse.
     */
    private int[] when;
    /**
     * Row id in the Alarm table; PlayingDAO.setAlarm(AlarmModel) updates the row with this id when
     * it exists, otherwise it inserts a new row and returns that row's id without writing it back
     * here.
     */
    private int idAlarm;
    private boolean isActive;
    private boolean isVibrating;
    private String permLink;
    private String radioName;

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getPermLink() {
        return permLink;
    }

    public void setPermLink(String permLink) {
        this.permLink = permLink;
    }

    public boolean isVibrating() {
        return isVibrating;
    }

    public void setVibrating(boolean vibrating) {
        isVibrating = vibrating;
    }

    public int getIdAlarm() {
        return idAlarm;
    }

    public void setIdAlarm(int idAlarm) {
        this.idAlarm = idAlarm;
    }

    public Calendar getTime() {
        return time;
    }

    public void setTime(Calendar time) {
        this.time = time;
    }

    public int[] getWhen() {
        return when;
    }

    public void setWhen(int[] when) {
        this.when = when;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public AlarmModel(int idAlarm, Calendar calendar, int[] when, boolean isActive,boolean isVibrating,String radioName,String permaLink) {
        this.idAlarm = idAlarm;
        this.time = calendar;
        this.when = when;
        this.isActive = isActive;
        this.isVibrating = isVibrating;
        this.permLink = permaLink;
        this.radioName = radioName;
    }

    /**
     * Looks only at whether permLink is non-null; radioName plays no part.
     */
    public boolean isRadioStationSelected(){
        return permLink != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is idAlarm, time, when, isActive, isVibrating, radioName, permLink. The
        // reader takes the same order, so moving one line on either side shifts every later field.
        dest.writeInt(this.idAlarm);
        dest.writeSerializable(this.time);
        dest.writeIntArray(this.when);
        // Booleans go out as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVibrating ? (byte) 1 : (byte) 0);
        dest.writeString(this.radioName);
        dest.writeString(this.permLink);
    }

    /**
     * Reached through CREATOR; reads the fields in the same order they were written.
     */
    protected AlarmModel(Parcel in) {
        this.idAlarm = in.readInt();
        this.time = (Calendar) in.readSerializable();
        this.when = in.createIntArray();
        this.isActive = in.readByte() != 0;
        this.isVibrating = in.readByte() != 0;
        this.radioName = in.readString();
        this.permLink = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild instances and typed
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<AlarmModel> CREATOR = new Parcelable.Creator<AlarmModel>() {
        @Override
        public AlarmModel createFromParcel(Parcel source) {
            return new AlarmModel(source);
        }

        @Override
        public AlarmModel[] newArray(int size) {
            return new AlarmModel[size];
        }
    };
}
