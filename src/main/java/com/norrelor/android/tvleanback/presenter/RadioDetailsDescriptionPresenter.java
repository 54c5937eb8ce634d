/*
 * Fills a Leanback details description from an Element: the name becomes the title, the baseline
 * the subtitle, and the description the body. A null item leaves all three unchanged.
 */
package com.norrelor.android.tvleanback.presenter;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

import com.norrelor.android.tvleanback.model.Element;

public class RadioDetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {

    @Override
    protected void onBindDescription(ViewHolder viewHolder, Object item) {
        Element radio = (Element) item;

        if (radio != null) {
            viewHolder.getTitle().setText(radio.getName());
            viewHolder.getSubtitle().setText(radio.getBaseline());
            viewHolder.getBody().setText(radio.getDescription());
        }
    }

}
