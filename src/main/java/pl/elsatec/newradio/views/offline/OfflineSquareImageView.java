/*
 * Square image view for offline mode: it first lets ImageParser set the image and falls back to
 * the parent's URL loading only when that returns false.
 */
package pl.elsatec.newradio.views.offline;

import android.content.Context;
import android.util.AttributeSet;

import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.ImageParser;
import pl.elsatec.newradio.views.SquareImageView;

public class OfflineSquareImageView extends SquareImageView{
    public OfflineSquareImageView(Context context) {
        super(context);
    }

    public OfflineSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfflineSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setImageUrl(String logo) {
        if (!ImageParser.setImageViewIfIsOffline(logo, image)) {
            super.setImageUrl(logo);
        }
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {

    }
}
