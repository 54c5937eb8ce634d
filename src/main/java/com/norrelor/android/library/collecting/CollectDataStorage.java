/*
 * Persists collected device and network values in a private SharedPreferences file, one key per
 * value, with a typed setter and getter for each. Any instance built from any Context reads and
 * writes the same file, so the collector and the request parser share data without holding a
 * common object.
 */
package com.norrelor.android.library.collecting;

import android.content.Context;
import android.content.SharedPreferences;

public class CollectDataStorage {
    private static final String KEY_IP = "ip";
    private static final String KEY_CELL_ID = "cell_id";
    private static final String KEY_LAC = "lac";
    private static final String KEY_MNC = "mnc";
    private static final String KEY_MMC = "mmc";
    private static final String KEY_SIGNAL_STRENGTH = "signal_strength";
    private static final String KEY_SIGNAL_QUALITY = "signal_quality";
    private static final String KEY_NETWORK_CLASS = "network_class";
    private static final String KEY_OPERATOR = "operator";
    /**
     * Name of the preferences file shared by all instances.
     */
    private static final String STORAGE = "additional_data";

    private static final String TAG = "CollectDataStorage";

    private final Context mContext;

    public CollectDataStorage(final Context context) {
        mContext = context;
    }

    /**
     * Writes empty strings and -1 for the fields it resets; -1 matches the int getter default, so
     * a cleared int reads the same as an unset one.
     */
    public void clear() {
        setOperatorName("");
        setNetworkClass("");
        setSignalStrength(-1);
        setSignalQuality(-1);
        setMCC("");
        setMNC("");
        setCellLac("");
        setIP("");
    }

    public void setOperatorName(String operatorName) {
        setValue(KEY_OPERATOR, operatorName);
    }

    public String getOperatorName() {
        return getStringValue(KEY_OPERATOR);
    }

    /**
     * String.valueOf stores a null network class as the text "null".
     */
    public void setNetworkClass(Object networkClass) {
        setValue(KEY_NETWORK_CLASS, String.valueOf(networkClass));
    }

    public String getNetworkClass() {
        return getStringValue(KEY_NETWORK_CLASS);
    }

    public void setSignalStrength(int dbm) {
        setValue(KEY_SIGNAL_STRENGTH, dbm);
    }

    public int getSignalStrength() {
        return getIntValue(KEY_SIGNAL_STRENGTH);
    }

    public void setSignalQuality(int signalQuality) {
        setValue(KEY_SIGNAL_QUALITY, signalQuality);
    }

    public int getSignalQuality() {
        return getIntValue(KEY_SIGNAL_QUALITY);
    }

    public void setMCC(String mcc) {
        setValue(KEY_MMC, mcc);
    }

    public String getMCC() {
        return getStringValue(KEY_MMC);
    }

    public void setMNC(String mnc) {
        setValue(KEY_MNC, mnc);
    }

    public String getMNC() {
        return getStringValue(KEY_MNC);
    }

    public void setCellId(String cellId) {
        setValue(KEY_CELL_ID, cellId);
    }

    public String getCellId() {
        return getStringValue(KEY_CELL_ID);
    }

    public void setCellLac(String lac) {
        setValue(KEY_LAC, lac);
    }

    public String getCellLac() {
        return getStringValue(KEY_LAC);
    }

    public void setIP(String ip) {
        setValue(KEY_IP, ip);
    }

    public String getIP() {
        return getStringValue(KEY_IP);
    }


    private SharedPreferences.Editor getEdit() {
        return getSharedPreferences().edit();
    }

    /**
     * commit writes synchronously, so the value is on disk before the setter returns; each setter
     * opens and commits its own editor.
     */
    private void setValue(String key, String value) {
        getEdit().putString(key, value).commit();
    }

    private void setValue(String key, int value) {
        getEdit().putInt(key, value).commit();
    }

    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
    }

    /**
     * Missing string keys read as an empty string.
     */
    private String getStringValue(String key) {
        return getSharedPreferences().getString(key, "");
    }

    /**
     * Missing int keys read as -1.
     */
    private int getIntValue(String key) {
        return getSharedPreferences().getInt(key, -1);
    }
}
