/*
 * Fills the details screen with a radio's shows. requestForElements asks JPillowManager for the
 * shows of the details element's permalink for the current date, passing this fragment as the
 * callback. The overrides tell the shared details base how to wrap each result as a ShowRow, which
 * presenter draws those rows, and that the SHOWS tag identifies the response.
 */
package com.norrelor.android.tvleanback.ui;

import android.os.Bundle;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.tvleanback.presenter.ShowRowPresenter;

import java.util.Calendar;

import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;

public class InfoDetailsFragment extends NorrelorDetailsFragment {

    @Override
    protected void requestForElements() {
        // Calendar.getInstance() is the current moment, so the shows requested are for today.
        JPillowManager.getInstance().getRadioShows(mDetailsElement.getPermalink(), Calendar.getInstance(), this);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnItemViewClickedListener(new ItemViewClickedListener());
    }

    @Override
    protected Class getRowClass() {
        return ShowRow.class;
    }

    @Override
    protected RowPresenter createRowPresenter() {
        return new ShowRowPresenter();
    }

    @Override
    protected Row createRow(JPillowObject element) {
        // The cast assumes every object delivered to this fragment is a Show; anything else throws
        // ClassCastException.
        return new ShowRow((Show) element);
    }

    @Override
    protected Tags getTagForJPillow() {
        return Tags.SHOWS;
    }


    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

        }
    }

}
