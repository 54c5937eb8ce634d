/*
 * Leanback row presenter that shows each ShowRow as an inflated show_view holding a ShowView.
 * Binding gives the row's Show to the view and sends clicks to the row's item-click listener, with
 * the Show as the item and the ShowRow as the row.
 */
package com.norrelor.android.tvleanback.presenter;

import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.RowPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmelio.www.jpillow.model.Show;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.ui.ShowRow;
import com.norrelor.android.tvleanback.ui.ShowView;

public class ShowRowPresenter extends RowPresenter {

    private static final String TAG = ShowRowPresenter.class.getSimpleName();

    public ShowRowPresenter() {
        // Do not create media item title Views
        setHeaderPresenter(null);
        // Do not show the selection highlight rectangle
        setSelectEffectEnabled(false);
    }

    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.show_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    protected void onBindRowViewHolder(ViewHolder viewHolder, Object item) {

        // The show_view layout must contain a view with id showView.
        ShowView showView = viewHolder.view.findViewById(R.id.showView);
        ShowRow showRow = (ShowRow) item;

        final Show show = showRow.getItem();
        showView.setShow(show);

        // The listener is looked up when the click happens, so it can be set after binding. With
        // none set, the click is dropped. The same viewHolder serves as both item and row holder.
        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOnItemViewClickedListener listener = viewHolder.getOnItemViewClickedListener();
                if (listener != null) {
                    listener.onItemClicked(viewHolder, show, viewHolder, showRow);
                }
            }
        });
    }

}
