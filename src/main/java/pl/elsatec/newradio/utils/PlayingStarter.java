/*
 * Mutable holder for the data needed to start playback: a tag, a media list, a product, a parent
 * object and a media item. It has only plain setters and getters with no checks, and each field
 * stays null until set.
 */
package pl.elsatec.newradio.utils;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.List;

public class PlayingStarter {
    private String mTag;
    /**
     * Because of the wildcard, the list can be read as JPillowObject elements, but nothing can be
     * added to it through this reference.
     */
    private List<? extends JPillowObject> mMediaList;
    private Product mProduct;
    private JPillowObject mParent;
    private Product mMedia;

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setMediaList(List<? extends JPillowObject> mediaList) {
        mMediaList = mediaList;
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    public String getTag() {
        return mTag;
    }

    public List<? extends JPillowObject> getMediaList() {
        return mMediaList;
    }

    public Product getProduct() {
        return mProduct;
    }

    public JPillowObject getParent() {
        return mParent;
    }

    public Product getMedia() {
        return mMedia;
    }

    public void setParent(JPillowObject parent) {
        mParent = parent;
    }

    public void setMedia(Product media) {
        mMedia = media;
    }


}
