/*
 * Leanback presenter that builds focusable RadioImageCardView cards and fills them from Elements
 * according to their type. onCreateViewHolder reads the card size, the two background colors and
 * the placeholder drawable from resources, and each card overrides setSelected to swap its color.
 * onBindViewHolder picks the title, content text and image source per type, and loads images with
 * Glide, center-cropped at the card size, with the placeholder on error. onUnbindViewHolder clears
 * the images so recycled cards start empty.
 */
package com.norrelor.android.tvleanback.presenter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.ElementType;

import pl.elsatec.newradio.utils.image.ImageConverter;

public class CardPresenter extends Presenter {
    private static final String TAG = "CardPresenter";

    /**
     * These colors are static and shared by all instances. They are written again at every view
     * creation, and the static recolor method reads them.
     */
    private static int sDefaultBackgroundColor;
    private static int sSelectedBackgroundColor;
    private Drawable mDefaultCardImage;

    /**
     * Set only in onCreateViewHolder, so binding relies on a view having been created first, which
     * the Presenter lifecycle ensures.
     */
    private int cardSize;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        cardSize = parent.getResources().getDimensionPixelSize(R.dimen.card_size);
        sDefaultBackgroundColor = parent.getResources().getColor(R.color.default_background);
        sSelectedBackgroundColor = parent.getResources().getColor(R.color.selected_background);
        mDefaultCardImage = parent.getResources().getDrawable(R.drawable.placeholder_logo);

        // An anonymous subclass, so that focus selection also recolors the card and its info area.
        RadioImageCardView cardView = new RadioImageCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // Starts with the unselected color, because setSelected may not be called before the first
        // display.
        updateCardBackgroundColor(cardView, false);

        return new ViewHolder(cardView);
    }

    /**
     * Colors both the card and its info_field child. The card layout must contain info_field, or
     * findViewById returns null.
     */
    private static void updateCardBackgroundColor(RadioImageCardView view, boolean selected) {
        int color = selected ? sSelectedBackgroundColor : sDefaultBackgroundColor;
        view.setBackgroundColor(color);
        view.findViewById(R.id.info_field).setBackgroundColor(color);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        RadioImageCardView cardView = (RadioImageCardView) viewHolder.view;
        Element element = (Element) item;

        // RADIO and PODCAST differ only in their description string, and both use getLogo for the
        // image.
        if (element.getElementType() == ElementType.RADIO){
            cardView.setTitleText(element.getName());
            cardView.setMainImageDimensions(cardSize, cardSize);
            Glide.with(viewHolder.view.getContext())
                    .load(getLogo(cardView, element))
                    .centerCrop()
                    .error(mDefaultCardImage)
                    .into(cardView.getMainImageView());
            cardView.setContentText(cardView.getResources().getString(R.string.description_radio));
        } else if (element.getElementType() == ElementType.PODCAST){
            cardView.setTitleText(element.getName());
            cardView.setContentText(cardView.getResources().getString(R.string.description_podcast));
            cardView.setMainImageDimensions(cardSize, cardSize);
            Glide.with(viewHolder.view.getContext())
                    .load(getLogo(cardView, element))
                    .centerCrop()
                    .error(mDefaultCardImage)
                    .into(cardView.getMainImageView());
        } else if (element.getElementType() == ElementType.WALL){
            Element parent = element.getSource();
            cardView.setTitleText(parent.getName());
            String contentText = "";
            Element artist = parent.getArtist();
            contentText += artist.getName();
            cardView.setContentText(contentText);
            cardView.setMainImageDimensions(cardSize, cardSize);
            Glide.with(viewHolder.view.getContext())
                    .load(Uri.parse(ImageConverter.covertToSizeUrl(element.getPicture(), cardSize, cardSize)))
                    .centerCrop()
                    .error(mDefaultCardImage)
                    .into(cardView.getMainImageView());
        } else if (element.getElementType() == ElementType.CATEGORY) {
            setCatalogCard(cardView, element);
        } else if (element.getElementType() == ElementType.MORE) {
            setMoreCard(cardView, element);
        } else {
            cardView.setTitleText(element.getTypeName());
            cardView.setContentText(element.getName());
            cardView.setMainImageDimensions(cardSize, cardSize);
            if (element.getLogoResource() != -1) {
                Glide.with(viewHolder.view.getContext())
                        .load(element.getLogoResource())
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
            }
        }
    }

    /**
     * -1 means there is no bundled logo, so the remote logo URL is converted to a cardSize by
     * cardSize URL. Otherwise the resource is turned into a Uri.
     */
    private Uri getLogo(RadioImageCardView cardView, Element element) {
        return element.getLogoResource() == -1 ? Uri.parse(ImageConverter.covertToSizeUrl(element.getLogo(), cardSize, cardSize))
                : element.getLogoResourceUri(cardView.getContext());
    }

    private void setMoreCard(RadioImageCardView cardView, Element element) {
        setCard(cardView, element, cardView.getContext().getString(R.string.tv_more));
    }

    private void setCatalogCard(RadioImageCardView cardView, Element element) {
        setCard(cardView, element, element.getName());
    }

    /**
     * Shared by CATEGORY and MORE cards. MORE uses the fixed "more" string as title and CATEGORY
     * uses the element name, and the content text is emptied.
     */
    private void setCard(RadioImageCardView cardView, Element element, String title) {
        cardView.setTitleText(title);
        cardView.setContentText("");
        cardView.setMainImageDimensions(cardSize, cardSize);
        Glide.with(cardView.getContext())
                .load(getLogo(cardView, element))
                .centerCrop()
                .error(mDefaultCardImage)
                .into(cardView.getMainImageView());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // The badge image is cleared too, although bind never sets one.
        RadioImageCardView cardView = (RadioImageCardView) viewHolder.view;
        // Remove references to images so that the garbage collector can free up memory
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }
}
