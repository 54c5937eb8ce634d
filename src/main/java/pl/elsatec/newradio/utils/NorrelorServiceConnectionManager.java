/*
 * Manages an Activity's connection to a VLCService subclass using the application context.
 * mVLCServiceInterface holds either a NoneServiceCommunication placeholder or the AIDL proxy
 * received on connection, and isConnected tells them apart. The usual path is startVLCService,
 * which starts the service if needed and then binds. onServiceConnected swaps in the proxy and
 * notifies the activity if it implements OnVLCServiceConnectionListener. unbindService or
 * onServiceDisconnected put a fresh placeholder back.
 */
package pl.elsatec.newradio.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.utils.Check;
import pl.zalbeno.vlcservice.NoneServiceCommunication;
import pl.zalbeno.vlcservice.VLCService;
import pl.zalbeno.vlcservice.aidl.IVLCService;

public class NorrelorServiceConnectionManager {


    private static final String TAG = Debug.getClassTag(NorrelorServiceConnectionManager.class);

    private final Activity mActivity;
    private final Class<? extends VLCService> mClass;
    private OnVLCServiceConnectionListener mOnVLCServiceConnectionListener;
    /**
     * Never null: it starts as a placeholder and is replaced only by the proxy or by another
     * placeholder, so callers can always invoke it.
     */
    protected IVLCService mVLCServiceInterface;
    /**
     * Set only when bindService returns true and cleared only by unbindService. It guards the
     * unbind call.
     */
    private boolean mBound;

    public NorrelorServiceConnectionManager(Class<? extends VLCService> serviceClass, Activity activity) {
        mClass = serviceClass;
        this.mActivity = activity;
        mVLCServiceInterface = new NoneServiceCommunication(serviceClass);
        ((NoneServiceCommunication) mVLCServiceInterface).setContext(activity);
        // The listener is optional. Activities that don't implement the interface get no
        // connection callback.
        if (activity instanceof OnVLCServiceConnectionListener) {
            mOnVLCServiceConnectionListener = (OnVLCServiceConnectionListener) activity;
        }
    }

    /**
     * Installing a new placeholder makes isConnected return false again.
     */
    private void serviceHasBeenUnbinded() {
        mVLCServiceInterface = new NoneServiceCommunication(mClass);
        ((NoneServiceCommunication) mVLCServiceInterface).setContext(mActivity);
    }

    public void closeVLCService() {
        mActivity.getApplicationContext().stopService(new Intent(mActivity.getApplicationContext(), mClass));
    }

    public void bindVLCService() {
        Log.d(TAG, "bindVLCService");
        Context context = mActivity.getApplicationContext();
        Intent intent = new Intent(context, mClass);
        // Flags 0 leave out BIND_AUTO_CREATE, so binding does not create the service. The
        // connection arrives only once the service runs, which startVLCService arranges.
        if (context.bindService(intent, mConnection, 0)) {
            mBound = true;
        }
    }

    /**
     * The same ServiceConnection instance must be passed to both bindService and unbindService for
     * the unbind to match the binding.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            onVLCMusicserviceConnected(service);
            if (mOnVLCServiceConnectionListener != null) {
                mOnVLCServiceConnectionListener.onVLCMusicserviceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.d(TAG, "onServiceDisconnected");
            serviceHasBeenUnbinded();
        }
    };




    public void unbindService() {
        Log.d(TAG, "unbindService");
        try {
            // Unbinds only when a binding has been made. IllegalStateException is logged instead
            // of propagated.
            if (mBound) {
                mActivity.getApplicationContext().unbindService(mConnection);
                mBound = false;
                serviceHasBeenUnbinded();
            }
        } catch (IllegalStateException e) {
            Logs.w(TAG, "Cannot unbind from the service: " + e.getMessage());
        }

    }


    /**
     * Wraps the binder as an IVLCService proxy, which is what makes isConnected return true.
     */
    protected void onVLCMusicserviceConnected(IBinder service) {
        mVLCServiceInterface = IVLCService.Stub.asInterface(service);
    }

    public boolean isConnected() {
        return !(mVLCServiceInterface instanceof NoneServiceCommunication);
    }

    public IVLCService getRemoteMusicServiceCommunication() {
        return mVLCServiceInterface;
    }


    public boolean isServiceRunning() {
        return Check.isServiceRunning(mClass, mActivity.getApplicationContext());
    }


    /**
     * The passed intent's target class is overwritten with mClass. The service is started only if
     * it is not already running, but binding happens on every call.
     */
    public void startVLCService(Intent intentService) {
        Context applicationContext = mActivity.getApplicationContext();
        if (!Check.isServiceRunning(mClass, applicationContext)) {
            intentService.setClass(applicationContext, mClass);
            applicationContext.startService(intentService);
        }
        bindVLCService();
    }

    /**
     * Binds only when there is no proxy yet and the service already runs. This avoids binding to a
     * service that isn't running.
     */
    public void bindIfAble() {
        if (!isConnected()) {
            if (isServiceRunning()) {
                bindVLCService();
            }
        }
    }

    public interface OnVLCServiceConnectionListener {
        public void onVLCMusicserviceConnected();
    }
}
