/*
 * Shows a list of items as one rotating slot. size reports a single entry whenever any item
 * exists, and get returns the next stored item on each call, wrapping back to the start. A
 * self-rescheduling runnable calls notifyChanged every ten seconds so that the bound view reads
 * the slot again. A local broadcast carrying an ElementType pauses this refresh while the type is
 * BANNER and resumes it for any other type.
 */
package com.norrelor.android.tvleanback.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norrelor.android.tvleanback.model.ElementType;

public class CarouselObjectAdapter extends ArrayObjectAdapter {
    private int currentItemIndex=0;
    private static final String TAG = CarouselObjectAdapter.class.getSimpleName();
    public static final String ACTION_ELEMENT = TAG+"/ACTION_ELEMENT";
    public static final String EXTRA_ELEMENT_TYPE=TAG+"/EXTRA_ELEMENT_TYPE";
    private final Object lock=new Object();
    private boolean paused=false;
    private Runnable rotateBannersRunnable = new Runnable(){
        @Override
        public void run() {
            synchronized (lock) {
                if (!paused) {
                    notifyChanged();
                }
            }
            // The runnable reschedules itself even while paused, so rotation resumes within one
            // interval after an unpause.
            handler.postDelayed(rotateBannersRunnable, ROTATION_INTERVAL);
        }
    };
    private final int ROTATION_INTERVAL=10000;
    private Handler handler=new Handler();
    CarouselBroadcastReceiver broadcastReceiver;

    public CarouselObjectAdapter(Context context){
        super();
        handler.postDelayed(rotateBannersRunnable, ROTATION_INTERVAL);
        broadcastReceiver=new CarouselBroadcastReceiver();
        IntentFilter intentFilter=new IntentFilter(ACTION_ELEMENT);
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public int size() {
        return super.size()==0 ? 0:1;
    }

    /**
     * The index argument is ignored, and every call moves the cursor on, not just calls caused by
     * rotation. Example with three items: successive calls return items 0, 1, 2 and then 0 again.
     * If items are removed, the cursor resets to 0 once it reaches the new count.
     */
    @Override
    public Object get(int index) {
        int count=super.size();
        if(currentItemIndex>=count)
           currentItemIndex=0;
        Object item= super.get(currentItemIndex);
        currentItemIndex++;
        return item;
    }

    private class CarouselBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            ElementType type= (ElementType)intent.getSerializableExtra(EXTRA_ELEMENT_TYPE);
            synchronized (lock) {
                paused = (type == ElementType.BANNER);
            }
        }
    }
}
