/*
 * Presenter that makes fixed-size TextViews with centered white text, each showing an Element's
 * name or a plain String. Every new view overrides setSelected to switch between two background
 * colors. The colors are held in statics shared across instances and read again from resources at
 * each creation.
 */
package com.norrelor.android.tvleanback.presenter;

import android.graphics.Color;
import androidx.leanback.widget.Presenter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;

/**
 * A GridItemPresenter is used to generate Views and bind Objects to them on demand.
 * It contains a TextView
 */
public class GridItemPresenter extends Presenter {

    /**
     * Used as LayoutParams, so both values are in pixels, not density-independent units.
     */
    private static int GRID_ITEM_WIDTH = 200;
    private static int GRID_ITEM_HEIGHT = 200;

    private static int sDefaultBackgroundColor;
    private static int sSelectedBackgroundColor;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        TextView view = new TextView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        // Loaded before the first updateCardBackgroundColor call below, which reads them.
        sDefaultBackgroundColor = parent.getResources().getColor(R.color.default_background);
        sSelectedBackgroundColor = parent.getResources().getColor(R.color.selected_background);

        view.setLayoutParams(new ViewGroup.LayoutParams(GRID_ITEM_WIDTH, GRID_ITEM_HEIGHT));
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        updateCardBackgroundColor(view, false);
        return new ViewHolder(view);
    }

    private static void updateCardBackgroundColor(View view, boolean selected) {
        int color = selected ? sSelectedBackgroundColor : sDefaultBackgroundColor;

        view.setBackgroundColor(color);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        String text;

        // Any item that is not an Element is cast to String, so other types throw
        // ClassCastException.
        if(item instanceof Element) {
            Element element = (Element) item;
            text = element.getName();
        } else {
            text = (String) item;
        }
        ((TextView) viewHolder.view).setText(text);
    }

    /**
     * Nothing to release, because bind only sets text.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
