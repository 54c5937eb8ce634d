/*
 * Builds a details screen from the radio in the activity's EXTRA_RADIO JSON and the list the
 * activity supplies through RadioListStorage. The first row is a full-width overview of the radio.
 * A second row, present only when the list is not null, shows each radio as a card under the
 * radio-station header. A click on any Element is passed with the whole list to a PlayController,
 * which handles playback and reports back to this fragment as its OnPlayListener.
 */
package com.norrelor.android.tvleanback.ui;

import android.os.Bundle;

import androidx.leanback.app.DetailsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.playercontroller.PlayController;
import com.norrelor.android.tvleanback.playercontroller.PlayerControllerData;
import com.norrelor.android.tvleanback.presenter.CardPresenter;
import com.norrelor.android.tvleanback.presenter.RadioDetailsDescriptionPresenter;

import java.util.List;

/**
 * Details of a radio (name, baseline, description) above the list of radios it was chosen from;
 * a radio of the list clicked is played.
 */
public class RadioDetailsFragment extends DetailsFragment implements PlayController.OnPlayListener {

    /**
     * The host activity must implement this, or the cast in onCreate throws ClassCastException.
     */
    public interface RadioListStorage {
        List<Element> getRadioList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Element radio = Element.fromJson(getActivity().getIntent().getStringExtra(PlaybackActivity.EXTRA_RADIO));
        // A null list is allowed and only leaves out the card row. The same list goes with each
        // click as the elements to play from.
        final List<Element> radios = ((RadioListStorage) getActivity()).getRadioList();
        final PlayController playController = new PlayController(getActivity(), this);

        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(DetailsOverviewRow.class,
                new FullWidthDetailsOverviewRowPresenter(new RadioDetailsDescriptionPresenter()));
        presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(presenterSelector);
        adapter.add(new DetailsOverviewRow(radio));
        if (radios != null) {
            ArrayObjectAdapter radioAdapter = new ArrayObjectAdapter(new CardPresenter());
            // Adding all at index 0 of the empty adapter keeps the list's order on screen.
            radioAdapter.addAll(0, radios);
            adapter.add(new ListRow(new HeaderItem(getString(R.string.category_radio_station)), radioAdapter));
        }
        setAdapter(adapter);
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Only Element items start playback; any other clicked item is ignored.
                if (item instanceof Element) {
                    playController.onElementSelected(PlayerControllerData.Builder().setItem(item).setElements(radios).build());
                }
            }
        });
    }
}
