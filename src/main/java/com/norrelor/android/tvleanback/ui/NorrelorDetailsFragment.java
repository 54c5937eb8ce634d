/*
 * Base of a details screen that lists objects fetched from the server. onCreate reads the element
 * from the activity's EXTRA_RADIO JSON and titles the screen with its name. It then sets an
 * adapter whose presenter selector maps the subclass's row class to its row presenter, and calls
 * requestForElements. Answers come back through onObjectsListReceived. Those carrying the
 * subclass's tag are kept in mElements in arrival order, and each becomes a row through createRow;
 * answers with other tags and errors add nothing.
 */
package com.norrelor.android.tvleanback.ui;

import android.os.Bundle;

import androidx.leanback.app.DetailsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.playercontroller.PlayController;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;

/**
 * Details screen of the element the activity was started with (EXTRA_RADIO): one row per object
 * that the subclass requests from the server, such as a podcast's chapters or a radio's shows.
 */
public abstract class NorrelorDetailsFragment extends DetailsFragment implements JPillowListener, PlayController.OnPlayListener {
    protected Element mDetailsElement;
    protected List<JPillowObject> mElements = new ArrayList<>();
    private ArrayObjectAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDetailsElement = Element.fromJson(getActivity().getIntent().getStringExtra(PlaybackActivity.EXTRA_RADIO));
        setTitle(mDetailsElement.getName());
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        // createRow must return rows of getRowClass or a subclass of it, because the selector
        // finds a row's presenter by the row's class.
        presenterSelector.addClassPresenter(getRowClass(), createRowPresenter());
        mAdapter = new ArrayObjectAdapter(presenterSelector);
        setAdapter(mAdapter);
        // This runs last because received objects are added to mAdapter, which must already exist.
        requestForElements();
    }

    protected abstract void requestForElements();

    protected abstract Class getRowClass();

    protected abstract RowPresenter createRowPresenter();

    protected abstract Row createRow(JPillowObject element);

    protected abstract Tags getTagForJPillow();

    @Override
    public void onObjectsListReceived(Tags tag, List<? extends JPillowObject> objects, boolean lastPage) {
        if (tag == getTagForJPillow()) {
            for (JPillowObject object : objects) {
                mElements.add(object);
                mAdapter.add(createRow(object));
            }
        }
    }

    @Override
    public void onObjectsListError(Tags tag, int errorCode) {
    }

    @Override
    public boolean isRunning() {
        return isAdded();
    }
}
