/*
 * Decides whether the current network is good enough to stream and what kind of connection it is,
 * by looking up the network class from NetworkConnectionHelper in two tables. For class 3 the
 * answer depends on the latest GSM signal strength, which MyPhoneStateListener stores in
 * mSignalStrength and forwards to the ConnectionObserverListener. That field is filled only after
 * registerConnectionObserver starts telephony listening, so until then class 3 reads as bad.
 * unregisterConnectionObserver stops the updates but keeps the last stored value.
 */
package pl.zalbeno.vlcservice.tools;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.util.SparseIntArray;

import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.utils.NetworkConnectionHelper;

/**
 * Class countains listeners to check current network connection strength.
 *
 */
public class ConnectionObserver {
    private static final String TAG = "ConnectionObserver";
    /**
     * Indexed by the SIGNAL_STRENGTH_* levels 0 to 5, so level 4 reads "good".
     */
    public static final String[] SIGNAL_STRENGTH_NAMES = {
            "unknown", "none", "poor", "moderate", "good", "great"
    };
    /**
     * Connection types are nonzero; getConnectionTyp relies on this, since SparseIntArray.get
     * returns 0 for a missing key.
     */
    public static final int CONNECTION_TYPE_NO_CONNECTED = 1;
    public static final int CONNECTION_TYPE_WIFI = 2;
    public static final int CONNECTION_TYPE_GCM = 3;
    public static final int SIGNAL_STRENGTH_UNKNOW = 0;
    public static final int SIGNAL_STRENGTH_NONE = 1;
    public static final int SIGNAL_STRENGTH_POOR = 2;
    public static final int SIGNAL_STRENGTH_MODERATE = 3;
    public static final int SIGNAL_STRENGTH_GOOD = 4;


    public static final int SIGNAL_STRENGTH_GREAT = 5;

    public static final int NUM_SIGNAL_STRENGTH_BINS = 5;


    /**
     * ASU thresholds used by getLevel: 12 and above is great, 8 to 11 good, 5 to 7 moderate.
     */
    private static final int GSM_SIGNAL_STRENGTH_GREAT = 12;

    private static final int GSM_SIGNAL_STRENGTH_GOOD = 8;

    private static final int GSM_SIGNAL_STRENGTH_MODERATE = 5;
    private static final float TO_LOW_TO_LISTEN = 0.5f;
    private static final long TIME_TO_NEXT_CHECK = 30 * 1000; // 30s
    private static final long REFRESH_PER_SECOND = 30L;

    private final Context mContext;
    private final ConnectionObserverListener mConnectionObserverListener;
    private MyPhoneStateListener mPhoneStateListener;
    private SignalStrength mSignalStrength;

    /**
     * Both tables are keyed by network class -1 to 4; any other class makes the lookup methods
     * throw.
     */
    SparseArray<NetworkAction> mNetworkCheckers = new SparseArray<>();
    SparseIntArray mNetworkType = new SparseIntArray();

    public ConnectionObserver(Context context, ConnectionObserverListener connectionObserverListener) {
        // The listener is created here but receives no callbacks until registerConnectionObserver
        // runs.
        mPhoneStateListener = new MyPhoneStateListener();
        mContext = context;
        mConnectionObserverListener = connectionObserverListener;
        createNetworkCheckers();
    }

    /**
     * Maps network classes from NetworkConnectionHelper (-1 to 4) to quality checkers and connection types.
     */
    private void createNetworkCheckers() {
        mNetworkCheckers.append(-1, new BadNetworkAction());
        mNetworkCheckers.append(0, new BadNetworkAction());
        mNetworkCheckers.append(1, new GoodNetworkAction());
        mNetworkCheckers.append(2, new BadNetworkAction());
        mNetworkCheckers.append(3, new NetworkAction() {
            @Override
            public boolean isNetworkConnectionGood() {
                boolean isGood = false;
                // With no stored strength, or a non-GSM one, this class counts as bad.
                if (mSignalStrength != null && mSignalStrength.isGsm()) {
                    int level = getLevel(mSignalStrength.getGsmSignalStrength());
                    Log.d(TAG, String.format("Signal level %d", level));
                    // Only moderate or better passes: ASU 6 gives level 3 and is good, while ASU 4
                    // gives level 2 and is bad.
                    isGood = (level > SIGNAL_STRENGTH_POOR);
                }
                return isGood;
            }
        });
        mNetworkCheckers.append(4, new GoodNetworkAction());
        mNetworkType.append(-1, CONNECTION_TYPE_NO_CONNECTED);
        mNetworkType.append(0, CONNECTION_TYPE_NO_CONNECTED);
        mNetworkType.append(1, CONNECTION_TYPE_WIFI);
        mNetworkType.append(2, CONNECTION_TYPE_GCM);
        mNetworkType.append(3, CONNECTION_TYPE_GCM);
        mNetworkType.append(4, CONNECTION_TYPE_GCM);
    }

    /**
     * Method register observers to check conenxtion state
     */
    public void registerConnectionObserver() {
        registerGSMStrengthListener();
    }

    /**
     * Register signal streng listener (for GSM connection)
     */
    private void registerGSMStrengthListener() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The same listener instance must be passed again to unregister.
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Method unregister observers to check conenxtion state
     */
    public void unregisterConnectionObserver() {
        unregisterGSMStrengthListener();
    }

    // Unregister for signal strength.
    private void unregisterGSMStrengthListener() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE with the same listener object stops its signal strength callbacks.
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Maps a GSM ASU value to a SIGNAL_STRENGTH_* level, checking from the top: 99 is unknown, 2
     * or less none, 3 to 4 poor, then the GSM thresholds. For example, ASU 10 fails the check for
     * 12 or more, passes the check for 8 or more and returns 4, which is good.
     */
    public int getLevel(int asu) {
        int level;
        if (asu == 99) {
            level = SIGNAL_STRENGTH_UNKNOW;
        } else if (asu <= 2) {
            level = SIGNAL_STRENGTH_NONE;
        } else if (asu >= GSM_SIGNAL_STRENGTH_GREAT) {
            level = SIGNAL_STRENGTH_GREAT;
        } else if (asu >= GSM_SIGNAL_STRENGTH_GOOD) {
            level = SIGNAL_STRENGTH_GOOD;
        } else if (asu >= GSM_SIGNAL_STRENGTH_MODERATE) {
            level = SIGNAL_STRENGTH_MODERATE;
        } else {
            level = SIGNAL_STRENGTH_POOR;
        }
        return level;
    }

    /**
     * Check current network connection.
     * @return return if network is connection stable enough to listen podcast
     */
    public boolean checkIfConnectionIsGood() {
        int networkConnectionClass = NetworkConnectionHelper.getNetworkClass(mContext);
        // SparseArray.get returns null for classes outside -1 to 4, which ends in a
        // RuntimeException rather than a false result.
        NetworkAction networkAction = mNetworkCheckers.get(networkConnectionClass);
        if (networkAction == null) {
            throw new RuntimeException("Not know network class. Network class" + networkConnectionClass);
        }
        // The checker is called once more for the return value, so the logged value and the
        // returned value come from separate calls.
        Log.d(TAG, String.format("Network class %d is good=%b", networkConnectionClass, networkAction.isNetworkConnectionGood()));
        return networkAction.isNetworkConnectionGood();
    }


    /**
     * Method return connection type, based on the current network class
     * @return connection type(GSM,WIFI)
     */
    public int getConnectionTyp() {
        int networkConnectionClass = NetworkConnectionHelper.getNetworkClass(mContext);
        // Class 1 maps to Wi-Fi, 2 to 4 to mobile (CONNECTION_TYPE_GCM), and -1 and 0 to not
        // connected.
        int connectionType = mNetworkType.get(networkConnectionClass);
        if (connectionType == 0) {
            throw new RuntimeException("Not know network type. Network class" + networkConnectionClass);
        }
        return connectionType;
    }

    class GoodNetworkAction implements NetworkAction {

        @Override
        public boolean isNetworkConnectionGood() {
            return true;
        }


    }

    class BadNetworkAction implements NetworkAction {

        @Override
        public boolean isNetworkConnectionGood() {
            return false;
        }
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Stores the strength before notifying, so a checkIfConnectionIsGood call made from
            // the callback already sees the new value.
            mSignalStrength = signalStrength;
            mConnectionObserverListener.onSignalStrengthsChanged(signalStrength);
        }
    }


    public interface ConnectionObserverListener {
        void onSignalStrengthsChanged(SignalStrength signalStrength);
    }

    /**
     * Checkers hold no state of their own, except the class 3 checker, which reads
     * mSignalStrength.
     */
    interface NetworkAction {
        boolean isNetworkConnectionGood();
    }
}
