/*
 * Serves as the launcher screen. With no network, onCreate shows a toast and finishes. Otherwise
 * it creates a PlayController and notifies JPillowManager of the start; on a fresh start only, it
 * also counts the session, schedules channel syncing and plays any element carried by the
 * launching intent. loadFromIntent handles global-search and PLAY_ACTION intents: it reports an
 * analytics event, extracts the element JSON and clears the action. onResume runs loadFromIntent
 * again and, if nothing was played and the service is connected, asks for player data.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v17.leanback.app.MainFragment;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.chanel.ScheduleSynchronizatorImp;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.playercontroller.PlayController;
import com.norrelor.android.tvleanback.playercontroller.PlayerControllerData;

import java.util.List;

import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.PopupsManager;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class MainActivity extends BaseTVActivity implements PlayController.OnPlayListener, MainFragment.ElementSelectedListener {
    private static final String TAG = Debug.getClassTag(MainActivity.class);
    public static final String PLAY_ACTION = TAG + "/PLAY_ACTION";

    private PlayController mPlayController;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        if (!ConstMethods.isNetworkAvailable()) {
            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
            // finish only schedules the activity to close, so the remaining setup is kept in the
            // else branch to stop it from running.
            finish();
        }
        else {
            mPlayController = new PlayController(this, this);

            JPillowManager.getInstance().onApplicationStart(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            // savedInstanceState is null only on a fresh launch, so session counting and sync
            // scheduling aren't repeated when the activity is recreated.
            if (savedInstanceState == null) {
                PopupsManager.getInstance().countSession();
                new ScheduleSynchronizatorImp(this).scheduleSynicingChanel();

                loadFromIntent();
            }
        }

    }

    private boolean loadFromIntent() {
        boolean result = false;
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getAction() != null) {
            String elementJson = null;
            String action = intent.getAction();
            if (action.equalsIgnoreCase(getString(R.string.global_search))) {
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_search, this));
                elementJson = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY);
                // Clearing the action makes later calls, such as the one in onResume, skip this
                // intent, so the same element isn't played twice.
                intent.setAction(null);
            }
            else if (action.equalsIgnoreCase(PLAY_ACTION)) {
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_externalcard, this));
                elementJson = intent.getExtras().getString(PlaybackActivity.EXTRA_RADIO);
                intent.setAction(null);
            }

            // Intent-started plays pass setIsNeedToRappor(false), while grid selections in
            // onElementSelected leave that flag unset on the builder.
            if (elementJson != null)
                mPlayController.onElementSelected(
                        PlayerControllerData.Builder()
                            .setItem(Element.fromJson(elementJson))
                            .setIsNeedToRappor(false)
                            .build()
                );

            // True only when an element was found; onResume relies on this to skip the player-data
            // request after starting a play.
            result = elementJson != null;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When onCreate already consumed the intent its action is null, so this returns false and
        // falls through to the player-data request.
        if (!loadFromIntent()) {
            if (mNorrelorServiceConnectionManager.isConnected()) {
                try {
                    getPlayerData();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() in onResume would keep returning the original intent, and
        // a new search or play request would be ignored.
        setIntent(intent);
    }

    /**
     * implementing onBackPressed so we can shut down the VLC service
     */
    @Override
    public void onBackPressed() {
        getFragmentManager().findFragmentById(R.id.main_browse_fragment);
        // An empty back stack means this back press leaves the activity, so the playback service
        // is closed first; with fragments stacked, back only pops one.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            mNorrelorServiceConnectionManager.closeVLCService();
        }
        super.onBackPressed();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getTag() {
        return TAG;
    }


    @Override
    public void onElementSelected(Object item, List<Element> sameElements, String categoryName) {
        // Grid selections pass the sibling elements and category name along with the item, so the
        // controller gets the whole list.
        mPlayController.onElementSelected(
                PlayerControllerData.Builder()
                    .setItem(item)
                    .setElements(sameElements)
                    .setNameOfCategory(categoryName)
                    .build()
        );
    }

    @Override
    public String geAnalyticsTag() {
        return "Main activity";
    }
}
