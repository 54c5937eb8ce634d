/*
 * Registers six of the app's pages as deep-link view actions with the App Indexing API while the
 * screen is shown. onCreate builds the GoogleApiClient and the actions from string resources;
 * onStart connects and starts each action; onStop ends them and disconnects. The calls must come
 * in that order, since before onCreate both mClient and mActions are null.
 */
package pl.elsatec.newradio.appindex;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.norrelor.android.norrelor.R;

/**
 * This is main Strategy for NorrelorAppIndexing model.
 */

public class NorrelorAppIndexStrategy implements AppIndexStrategy {

    /**
     * Null until onCreate builds it.
     */
    private GoogleApiClient mClient;
    private final Context mContext;
    /**
     * Built once in onCreate and reused, so each end call in onStop refers to the same action its
     * start call in onStart used.
     */
    private Action[] mActions;

    public NorrelorAppIndexStrategy(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate() {
        mClient = new GoogleApiClient.Builder(mContext).addApi(AppIndex.API).build();
        mActions = createAllActions();
    }

    /**
     * Each action pairs a description with two URIs from resources; the third argument is the
     * page's web URL and the fourth its app URI, as Action.newAction defines them.
     */
    private Action[] createAllActions() {
        return new Action[]{
                Action.newAction(
                        Action.TYPE_VIEW,
                        mContext.getString(R.string.deep_link_description_moods),
                        Uri.parse(mContext.getString(R.string.deep_link_moods_web_ip)),
                        Uri.parse(mContext.getString(R.string.deep_link_moods_web))
                ),
                Action.newAction(
                        Action.TYPE_VIEW,
                        mContext.getString(R.string.deep_link_description_search),
                        Uri.parse(mContext.getString(R.string.deep_link_search_web_ip)),
                        Uri.parse(mContext.getString(R.string.deep_link_search_web))
                ),
                Action.newAction(
                        Action.TYPE_VIEW,
                        mContext.getString(R.string.deep_link_description_on_air),
                        Uri.parse(mContext.getString(R.string.deep_link_on_air_web_ip)),
                        Uri.parse(mContext.getString(R.string.deep_link_on_air_web))
                ),
                Action.newAction(
                        Action.TYPE_VIEW,
                        mContext.getString(R.string.deep_link_description_world_radios_podcasts),
                        Uri.parse(mContext.getString(R.string.deep_link_world_web_ip)),
                        Uri.parse(mContext.getString(R.string.deep_link_world_web))
                ),
                Action.newAction(
                        Action.TYPE_VIEW,
                        mContext.getString(R.string.deep_link_description_podcasts_radios_en_direct_stations_de_radios),
                        Uri.parse(mContext.getString(R.string.deep_link_radio_web_ip)),
                        Uri.parse(mContext.getString(R.string.deep_link_radio_web))
                ),
                Action.newAction(
                        Action.TYPE_VIEW,
                        mContext.getString(R.string.deep_link_description_podcasts_radios_en_direct_podcasts),
                        Uri.parse(mContext.getString(R.string.deep_link_podcast_web_ip)),
                        Uri.parse(mContext.getString(R.string.deep_link_podcast_web))
                )
        };
    }

    @Override
    public void onStart() {
        // Connects the client, then starts indexing every action on it.
        mClient.connect();
        for (Action action : mActions) {
            AppIndex.AppIndexApi.start(mClient, action);
        }
    }

    @Override
    public void onStop() {
        // Ends each action before disconnecting, in reverse of onStart, so the client is still
        // attached when end is called.
        for (Action action : mActions) {
            AppIndex.AppIndexApi.end(mClient, action);
        }
        mClient.disconnect();
    }

}
