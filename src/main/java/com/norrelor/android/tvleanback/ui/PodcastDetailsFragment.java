/*
 * Shows details for a podcast or show, with one row per chapter, by supplying the request, row
 * presenter, row type and tag that NorrelorDetailsFragment works with. Chapters are requested by
 * the podcast permalink taken from mDetailsElement. A click converts the chapter to a CHAPTER
 * Element and hands it, together with every loaded chapter, to PlayController.
 */
package com.norrelor.android.tvleanback.ui;

import android.os.Bundle;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Podcast;
import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.tvleanback.Utils;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.ElementType;
import com.norrelor.android.tvleanback.playercontroller.PlayController;
import com.norrelor.android.tvleanback.playercontroller.PlayerControllerData;
import com.norrelor.android.tvleanback.presenter.ChapterRowPresenter;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;

public class PodcastDetailsFragment extends NorrelorDetailsFragment {


    private PlayController mPlayController;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Created in onCreate with the activity and this fragment as its listener, before any
        // click can reach ItemViewClickedListener.
        mPlayController = new PlayController(getActivity(), this);
        setOnItemViewClickedListener(new ItemViewClickedListener());
    }

    @Override
    protected void requestForElements() {
        // Results go to this fragment as the listener; the permalink comes from the details
        // element.
        JPillowManager.getInstance().getPodcastChapters(getPodcastPermalink(mDetailsElement), this, 0);
    }

    @Override
    protected RowPresenter createRowPresenter() {
        return new ChapterRowPresenter();
    }

    @Override
    protected Row createRow(JPillowObject element) {
        return new ChapterRow((Chapter) element);
    }

    @Override
    protected Class getRowClass() {
        return ChapterRow.class;
    }

    @Override
    protected Tags getTagForJPillow() {
        return Tags.CHAPTERS;
    }

    /**
     * A Podcast gives its own permalink and a Show gives its podcast's permalink; any other type
     * returns the empty initial value.
     */
    private String getPodcastPermalink(Element element) {
        JPillowObject pillowObject = Utils.covertToPillow(element);
        String podcastPermalink = "";
        if (pillowObject instanceof Podcast) {
            podcastPermalink = pillowObject.getPermalink();
        } else if (pillowObject instanceof Show) {
            podcastPermalink = ((Show) pillowObject).getPodcastPermalink();
        }
        return podcastPermalink;
    }

    private final class ItemViewClickedListener implements
            OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                                  Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            // The cast holds because createRow builds every row as a ChapterRow.
            ChapterRow chapterRow = (ChapterRow) row;
            Element element = Element.fromJson((chapterRow.getItem()).getJsonObject().toString());
            element.setElementType(ElementType.CHAPTER);
            mPlayController.onElementSelected(PlayerControllerData.Builder().setItem(element)
                    .setElements(getElementList()).build());
        }

        /**
         * Converts each loaded chapter from mElements to an Element through its JSON, keeping the
         * loaded order.
         */
        private List<Element> getElementList() {
            List<Element> elementList = new ArrayList<>();
            for (JPillowObject chapter : mElements)
                elementList.add(Element.fromJson(chapter.getJsonObject().toString()));
            return elementList;
        }


    }
}
