/*
 * Leanback row presenter that shows each ChapterRow as an inflated chapter_view holding a
 * ChapterView. Binding hands the row's Chapter to the view and sends clicks on it to the row's
 * item-click listener, with the Chapter as the clicked item and the ChapterRow as the row.
 */
package com.norrelor.android.tvleanback.presenter;

import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.RowPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmelio.www.jpillow.model.Chapter;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.ui.ChapterRow;
import com.norrelor.android.tvleanback.ui.ChapterView;

public class ChapterRowPresenter extends RowPresenter {

    private static final String TAG = ChapterRowPresenter.class.getSimpleName();

    public ChapterRowPresenter() {
        // Do not create media item title Views
        setHeaderPresenter(null);
        // Do not show the selection highlight rectangle
        setSelectEffectEnabled(false);
    }

    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chapter_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    protected void onBindRowViewHolder(ViewHolder viewHolder, Object item) {

        // The chapter_view layout must contain a view with id chapterView.
        ChapterView chapterView = viewHolder.view.findViewById(R.id.chapterView);
        ChapterRow chapterRow = (ChapterRow) item;
        final Chapter chapter = chapterRow.getItem();

        chapterView.setChapter(chapter);

        // A new listener replaces the old one at each bind. The item-click listener is looked up
        // at click time, so one set after binding still receives the click. If none is set, the
        // click is ignored. The same viewHolder is passed as both the item and row holder.
        chapterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOnItemViewClickedListener listener = viewHolder.getOnItemViewClickedListener();
                if (listener != null) {
                    listener.onItemClicked(viewHolder, chapter, viewHolder, chapterRow);
                }
            }
        });
    }

}
