/*
 * Broadcasts the stations currently on air as an intent extra holding one JSON string per station,
 * caching that list in static fields shared by every caller. sendOnAir reuses the cache while it
 * is younger than ConstUtils.MAX_AGE seconds and otherwise asks JPillowManager for a fresh list.
 * The listener then stores the list, broadcasts it and records the time. If the request fails,
 * nothing is broadcast and the cache stays as it was.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;
import android.content.Intent;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.List;

import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.ConstUtils;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.zalbeno.musicplayer.diagnostic.Debug;

/**
 * Class that provide to send actually on-air radio stations to external devices
 */
public class ExternalOnAir {


    private static final String TAG = Debug.getClassTag(ExternalOnAir.class);
    private static final String ON_AIR_INTENT = "com.norrelor.android.norrelor.contentprovider.ExternalReceiver.ON_AIR";
    private static final String STATIONS = "ON_AIR_STATIONS";
    private static String[] data;
    private static long lastTime=-1;

    public static void sendOnAir(Context context) {
        // MAX_AGE is multiplied by 1000 to compare seconds against milliseconds; a lastTime of -1
        // or a null data field forces a fetch on the first call.
        if(System.currentTimeMillis()-lastTime>ConstUtils.MAX_AGE*1000||data==null) {
            registerForActualData(context);
        }else {
            sendRadioStations(context);
        }
    }

    private static void sendRadioStations(Context context) {
        Intent intent = new Intent(ON_AIR_INTENT);
        intent.putExtra(STATIONS, data);
        context.sendBroadcast(intent);
    }

    /**
     * The context is captured by the listener and used only when the response arrives, so the
     * broadcast happens asynchronously.
     */
    private static void registerForActualData(Context context) {
        JPillowManager.getInstance().getSelectiondRadios(new JPillowListener() {
            @Override
            public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
                String[] radioStations = new String[objects.size()];
                for (int i = 0; i < objects.size(); i++) {
                    // Each station is serialized through its JSON object's toString, so receivers
                    // get JSON text rather than objects.
                    radioStations[i] = objects.get(i).getJsonObject().toString();
                }

                data = radioStations;
                sendRadioStations(context);
                // The time is stamped after sending, so the cache age counts from when the data
                // arrived.
                lastTime = System.currentTimeMillis();
            }

            @Override
            public void onObjectsListError(Tags objectsType, int responseCode) {

            }

            @Override
            public boolean isRunning() {
                return true;
            }
        }, 1);
    }
}
