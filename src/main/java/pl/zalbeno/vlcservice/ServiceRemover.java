/*
 * Calls a listener every ten minutes on a given Handler, through a single static instance.
 * startServiceRemover creates and posts that instance only when none exists, so later calls with
 * another listener or handler are ignored. removeServiceRemover cancels the pending run and clears
 * the instance. Each run calls the listener and reposts the static instance.
 */
package pl.zalbeno.vlcservice;

import android.os.Handler;

import pl.zalbeno.musicplayer.diagnostic.Debug;

public class ServiceRemover implements Runnable {
    private static final String TAG = Debug.getClassTag(ServiceRemover.class);
    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes.
     */
    private static final long TIME_DELAY = 10l * 60l * 1000;
    private final ServerRemoverListener mListener;
    private final Handler mHandler;
    static ServiceRemover mInstance;

    public ServiceRemover(ServerRemoverListener listener, Handler handler) {
        this.mListener = listener;
        this.mHandler = handler;
    }

    public static void startServiceRemover(Handler handler, ServerRemoverListener listener) {
        if (mInstance == null) {
            mInstance = new ServiceRemover(listener, handler);
            handler.postDelayed(mInstance, TIME_DELAY);
        }
    }

    public static void removeServiceRemover() {
        if (mInstance != null) {
            mInstance.mHandler.removeCallbacks(mInstance);
            mInstance = null;
        }
    }

    @Override
    public void run() {
        mListener.onServerRemover();
        // Reposts the static mInstance rather than this, on the same handler and with the same
        // delay.
        mHandler.postDelayed(mInstance, TIME_DELAY);
    }

    public interface ServerRemoverListener {

        public void onServerRemover();
    }

}
