/*
 * Builds the playback control actions, returning a new object on every call. The plain actions are
 * CustomAction objects that pair an action id with a label string and an icon drawable, all
 * resolved through the given Context. The favorite and play/pause actions use their own classes,
 * which take only the Context. Each method here is a single constructor call, so adding an action
 * means adding matching id, string and drawable resources.
 */
package com.norrelor.android.tvleanback.ui.playback;

import android.content.Context;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.ui.playback.PlayBackActionController.CustomAction;
import com.norrelor.android.tvleanback.ui.playback.PlayBackActionController.CustomFavoriteAction;
import com.norrelor.android.tvleanback.ui.playback.PlayBackActionController.CustomPlayPauseAction;

public class PlayBackActionFactory {

    /**
     * The id, label and icon all share the rewind name, which keeps the three resources matched;
     * every CustomAction built below follows the same pattern.
     */
    public static CustomAction createRewindAction(Context context) {
        return new CustomAction(context,R.id.playback_action_rewind,
                R.string.playback_action_rewind,
                R.drawable.ic_playback_action_rewind);
    }

    public static CustomAction createFastForwardAction(Context context) {
        return new CustomAction(context,R.id.playback_action_forward,
                R.string.playback_action_forward,
                R.drawable.ic_playback_action_forward);
    }

    public static CustomAction createSkipPreviousAction(Context context) {
        return new CustomAction(context,R.id.playback_action_previous,
                R.string.playback_action_previous,
                R.drawable.ic_playback_action_previous);
    }

    public static CustomAction createNextAction(Context context) {
        return new CustomAction(context,R.id.playback_action_next,
                R.string.playback_action_next,
                R.drawable.ic_playback_action_next);
    }

    /**
     * A fresh instance is returned on each call, so callers that hold separate instances do not
     * share whatever state the action keeps.
     */
    public static CustomFavoriteAction createFavoriteAction(Context context) {
        return new CustomFavoriteAction(context);
    }

    public static CustomPlayPauseAction createPlayPauseAction(Context context) {
        return new CustomPlayPauseAction(context);
    }


    /**
     * The method is named createMinimizedAction, but it uses the minimize id, label and icon.
     */
    public static CustomAction createMinimizedAction(Context context) {
        return new CustomAction(context,R.id.playback_action_minimize,
                R.string.playback_action_minimize,
                R.drawable.ic_playback_action_minimize);
    }

    public static CustomAction createInformationAction(Context context) {
        return new CustomAction(context,R.id.playback_action_info,
                R.string.playback_action_info,
                R.drawable.ic_playback_action_info);
    }

}
