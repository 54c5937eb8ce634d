/*
 * Gathers cellular and network details (operator, MCC/MNC, cell id and LAC, signal dBm and
 * quality, network class, local IP) from Android system services and writes them into a
 * CollectDataStorage supplied by the host. The host drives the lifecycle: onResume subscribes to
 * signal-strength callbacks and connectivity broadcasts, and onPause removes both. Signal
 * callbacks and broadcasts refresh network class and IP; signal callbacks also refresh dBm and
 * quality. refreshData is the only path that writes operator, MCC/MNC and cell values. All results
 * reach other code only through the shared storage.
 */
package com.norrelor.android.library.collecting;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import pl.zalbeno.musicplayer.utils.NetworkConnectionHelper;

public class AdditionDataCollector {
    /**
     * Bounds of the linear dBm-to-percent mapping used by the reflection path: at or below -110
     * gives 0, at or above -85 gives 100.
     */
    private static final int MIN_DBM = -110;
    private static final int MAX_DBM = -85;
    private static final String TAG = "MainActivityViewModel";

    private final OnUserDataListener mListener;
    private final CollectDataStorage mCollectDataStorage;
    private final Context mContext;

    /**
     * Written to storage whenever a value cannot be read.
     */
    final String UNKNOWN = "";


    /**
     * The storage is fetched once here, so every write goes to the instance the listener returned
     * at construction; the listener must be non-null.
     */
    public AdditionDataCollector(final OnUserDataListener listener, Context context) {
        mListener = listener;
        mCollectDataStorage = listener.getCollectedDataStorage();
        mContext = context;
    }


    /**
     * Calls setValues right after registering so network class and IP are stored without waiting
     * for the first broadcast or signal callback; each call must be paired with onPause.
     */
    public void onResume() {
        registerGSMStrengthListener();
        mListener.registerConnectionChange(mConnectionChangeReceiver);
        setValues();
    }

    /**
     * Unregisters the same listener and receiver instances held in fields; listen with 0 stops all
     * telephony callbacks for that listener.
     */
    public void onPause() {
        unregisterGSMStrengthListener();
        mListener.unregisterConnectionChange(mConnectionChangeReceiver);
    }

    private void registerGSMStrengthListener() {
        TelephonyManager telephonyManager = getTelephoneManager();
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void unregisterGSMStrengthListener() {
        TelephonyManager telephonyManager = getTelephoneManager();
        telephonyManager.listen(mPhoneStateListener, 0);
    }

    private TelephonyManager getTelephoneManager() {
        return mListener.getService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Every broadcast it gets re-reads network class and IP; which intents arrive depends on how
     * the host registers it.
     */
    class ConnectionChangeReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                setValues();
            }
        }

    /**
     * Clears storage first, so if reading fails part way the later fields stay at their cleared
     * values; the exception is only printed. Signal and IP values are not set here but by the
     * listener callbacks.
     */
    public void refreshData() {
        mCollectDataStorage.clear();
        try {
            getPhoneValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On each signal change, stores dBm and quality first, then network class and IP.
     */
    class SpecialPhoneStateListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            signalStrength.getGsmSignalStrength();
            setValues(signalStrength);
        }
    }

    /**
     * Kept as fields so onPause can unregister exactly the objects onResume registered.
     */
    private PhoneStateListener mPhoneStateListener = new SpecialPhoneStateListener();
    private ConnectionChangeReceiver mConnectionChangeReceiver = new ConnectionChangeReceiver();

    private void setValues(SignalStrength signalStrength) {
        setDbm(signalStrength);
        setValues();
    }


    private void setDBmValues(int dbm, int percent) {
        mCollectDataStorage.setSignalStrength(dbm);
        mCollectDataStorage.setSignalQuality(percent);
    }

    /**
     * Network class is written before returning, but the IP is written later from a background
     * thread.
     */
    private void setValues() {
        mCollectDataStorage.setNetworkClass(getNetworkClass());
        setIp();
    }



    /**
     * Operator name is stored only when the SIM state is READY.
     */
    private void getPhoneValues() {
        TelephonyManager telephonyManager = getTelephoneManager();
        mCollectDataStorage.setOperatorName(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY ? telephonyManager.getSimOperatorName() : UNKNOWN);
        setCellValues();
        String networkOperator = getNetworkOperator();
        // The operator string is split after three characters, e.g. "310260" gives MCC "310" and
        // MNC "260".
        mCollectDataStorage.setMCC(networkOperator.isEmpty() ? UNKNOWN : networkOperator.substring(0, 3));
        mCollectDataStorage.setMNC(networkOperator.isEmpty() ? UNKNOWN : networkOperator.substring(3));
    }

    private Object getNetworkClass() {
        ConnectivityManager connectivityManager = mListener.getService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return NetworkConnectionHelper.getNetworkName(info);
    }

    /**
     * -1 from the cell helpers means no GSM location was available and is stored as UNKNOWN.
     */
    private void setCellValues() {
        int cell = getCellId();
        mCollectDataStorage.setCellId(cell == -1 ? UNKNOWN : String.valueOf(cell));

        cell = getCellLac();
        mCollectDataStorage.setCellLac(cell == -1 ? UNKNOWN : String.valueOf(cell));
    }

    /**
     * Interface enumeration runs off the calling thread; each call starts its own thread, and
     * overlapping threads write the IP in whatever order they finish.
     */
    private void setIp() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String ip = getIP();
                mCollectDataStorage.setIP(ip);
            }
        }.start();
    }

    /**
     * Returns the first non-loopback site-local address found over all interfaces, or UNKNOWN if
     * none is found or enumeration throws a SocketException.
     */
    private String getIP() {
        String ip = null;
        Enumeration<NetworkInterface> networkInterfaces = null;
        try {

            networkInterfaces = NetworkInterface.getNetworkInterfaces();

        } catch (SocketException e) {

            e.printStackTrace();

        }

        if (networkInterfaces != null) {
            // Both loops test ip so the walk stops as soon as an address is found.
            while (networkInterfaces.hasMoreElements() && (ip == null || ip.isEmpty())) {

                NetworkInterface networkInterface = networkInterfaces.nextElement();

                Enumeration<InetAddress> addressEnumeration = networkInterface.getInetAddresses();

                while (addressEnumeration.hasMoreElements() && (ip == null
                        || ip.isEmpty())) {

                    InetAddress address = addressEnumeration.nextElement();

                    if (!address.isLoopbackAddress() && address.isSiteLocalAddress()) {

                        ip = address.getHostAddress();

                    }

                }
            }
        }
        return ip == null ? UNKNOWN : ip;
    }

    public String getNetworkOperator() {
        return getTelephoneManager().getNetworkOperator();
    }

    private int getCellId() {
        GsmCellLocation cellLocation = getGsmCellLocation();
        return cellLocation == null ? -1 : cellLocation.getCid();
    }

    private int getCellLac() {
        GsmCellLocation cellLocation = getGsmCellLocation();
        return cellLocation == null ? -1 : cellLocation.getLac();
    }

    /**
     * Returns null when coarse location permission is not granted or the current cell location is
     * not a GsmCellLocation.
     */
    private GsmCellLocation getGsmCellLocation() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = getTelephoneManager();
            CellLocation location = telephonyManager.getCellLocation();
            if (location instanceof GsmCellLocation) {
                return (GsmCellLocation) location;
            }
        }
        return null;
    }

    /**
     * On API 17 and up the cell-info path is tried first; any exception from it, including the
     * unknown-type one, falls back to reading dBm by reflection.
     */
    private void setDbm(SignalStrength signalStrength) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                getDBmMR1();
            } catch (Exception e) {
                setDbmPreMR1(signalStrength);
            }
        } else {
            setDbmPreMR1(signalStrength);
        }
    }

    /**
     * Calls a getDbm method found by reflection on the SignalStrength object; failures are printed
     * and leave the stored values unchanged.
     */
    private void setDbmPreMR1(SignalStrength signalStrength) {
        try {
            Method getDbmMethod = signalStrength.getClass().getMethod("getDbm");
            int dbm = (int) getDbmMethod.invoke(signalStrength);
            setDBmValues(dbm, convertdBMToPercent(dbm));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int convertdBMToPercent(int dBm) {
        return convertToPercent(dBm, MIN_DBM, MAX_DBM);
    }

    /**
     * Registered cells each overwrite the stored values, so the last registered cell in the list
     * wins; unregistered cells are skipped.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getDBmMR1() throws Exception {
        List<CellInfo> cellInfos = getTelephoneManager().getAllCellInfo();
        for (CellInfo info : cellInfos) {
            if (info.isRegistered()) {
                if (info instanceof CellInfoGsm) {
                    CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                    setDBmValues(gsm.getDbm(), convertAsuToPercent(gsm.getAsuLevel(), 31, 99));
                } else if (info instanceof CellInfoCdma) {
                    CellSignalStrengthCdma cdma = ((CellInfoCdma) info).getCellSignalStrength();
                    setDBmValues(cdma.getDbm(), convertAsuToPercent(cdma.getAsuLevel(), 97, 98));
                } else if (info instanceof CellInfoLte) {
                    CellSignalStrengthLte lte = ((CellInfoLte) info).getCellSignalStrength();
                    setDBmValues(lte.getDbm(), convertAsuToPercent(lte.getDbm(), -30, 45));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && info instanceof CellInfoWcdma) {
                        CellSignalStrengthWcdma wcdma = ((CellInfoWcdma) info).getCellSignalStrength();
                        setDBmValues(wcdma.getDbm(), convertAsuToPercent(wcdma.getAsuLevel(), 12, 98));
                    } else {
                        throw new Exception("Unknown type of cell signal!");
                    }

                }
            }
        }

    }

    /**
     * An ASU at or above unknownLevel yields -1; otherwise it maps linearly from 0 to max, e.g.
     * GSM ASU 15 with max 31 gives 15*100/31 = 48, and ASU 99 gives -1.
     */
    private int convertAsuToPercent(int level, int max, int unknownLevel) {
        return level >= unknownLevel ? -1 : convertToPercent(level, 0, max);
    }

    /**
     * Clamps to 0 and 100, else interpolates; e.g. -97 dBm between -110 and -85 gives (13*100)/25
     * = 52.
     */
    private int convertToPercent(int level, int min, int max) {
        return level <= min ? 0 : level >= max ? 100 : (int) (((level - min) * 100f) / Math.abs(max - min));
    }

    /**
     * getService is generic, so the returned object is cast to whatever type the caller assigns it
     * to, and the host decides where receivers are registered.
     */
    public interface OnUserDataListener {
        <T> T getService(String name);
        void registerConnectionChange(BroadcastReceiver broadcastReceiver);
        void unregisterConnectionChange(BroadcastReceiver broadcastReceiver);
        CollectDataStorage getCollectedDataStorage();
    }
}
