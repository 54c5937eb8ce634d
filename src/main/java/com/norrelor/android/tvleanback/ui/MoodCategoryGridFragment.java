/*
 * Extends the category grid so that a mood opened with EXTRA_MODE_NEED_START plays a random
 * station once its items load. onAttach creates the PlayController used for that, and onDetach
 * drops it. The flag lives in the activity's intent and is set back to false before playing, so
 * later loads of the same screen don't start another station.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.Activity;
import android.content.Loader;

import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.playercontroller.PlayController;
import com.norrelor.android.tvleanback.playercontroller.PlayerControllerData;

import java.util.List;
import java.util.Random;

public class MoodCategoryGridFragment extends CategoryGridFragment implements PlayController.OnPlayListener {
    private PlayController mPlayControl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPlayControl = new PlayController(activity, this);
    }

    @Override
    public void onLoadFinished(Loader<List<Element>> loader, List<Element> data) {
        super.onLoadFinished(loader, data);

        if (isRandomStartRequested()) {
            // Cleared before playing, so a second onLoadFinished, for example after the data
            // reloads, sees false.
            clearRandomStartRequest();
            loadRandomStation();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPlayControl = null;
    }

    private void loadRandomStation() {
        // nothing to pick from an empty mood
        if (mData == null || mData.isEmpty())
            return;
        Random generator = new Random();
        // nextInt(n) returns 0 to n-1, so with 5 stations i is 0 to 4 and always a valid index.
        // The whole list is passed along with the pick.
        int i = generator.nextInt(mData.size());
        mPlayControl.onElementSelected(PlayerControllerData.Builder().setItem(mData.get(i)).setElements(mData).build());
    }

    private void clearRandomStartRequest() {
        getActivity().getIntent().putExtra(MoodCategoryGridActivity.EXTRA_MODE_NEED_START, false);
    }

    private boolean isRandomStartRequested() {
        return getActivity().getIntent().getBooleanExtra(MoodCategoryGridActivity.EXTRA_MODE_NEED_START, false);
    }
}
