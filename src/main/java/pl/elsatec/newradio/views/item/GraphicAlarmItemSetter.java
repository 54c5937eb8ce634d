/*
 * Fills an alarm row's network image from a stored graphic URL or, when none is stored, requests
 * the radio for the model's perm link and stores the result. setModelData must come before
 * setNetworkImage, which reads the model and storage listener immediately. The request's reply
 * arrives through the listener callbacks below, which show the first radio's small logo.
 */
package pl.elsatec.newradio.views.item;

import android.view.View;

import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.view.JPillowNetworkImageView;

import java.util.List;

import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.OnGraphicToPermListener;

public class GraphicAlarmItemSetter implements JPillowListener {
    private OnGraphicToPermListener mOnGraphicToPermListener;
    private JPillowNetworkImageView mNetworkImage;
    private AlarmModel mModel;

    public void setNetworkImage(JPillowNetworkImageView imageView) {
        mNetworkImage = imageView;
        // A null perm link leaves the image untouched, in whatever visibility the layout gives it.
        if (mModel.getPermLink() != null) {
            String graphicUrl = mOnGraphicToPermListener.getGraphicUrlFromStorage(mModel.getPermLink());
            // An empty stored URL means nothing is stored, so the radio is fetched and
            // onObjectsListReceived finishes the work.
            if (graphicUrl.isEmpty()) {
                JPillowManager.getInstance().getRadio(mModel.getPermLink(), this);
            } else {
                setGraphic(graphicUrl);
            }
        }
    }

    public void setModelData(AlarmModel model, OnGraphicToPermListener onGraphicToPermListener) {
        mOnGraphicToPermListener = onGraphicToPermListener;
        mModel = model;
    }

    private void setGraphic(String logo) {
        mNetworkImage.setVisibility(View.VISIBLE);
        mNetworkImage.setImageUrl(logo);
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        if (objects.size() != 0) {
            Radio radio = (Radio) objects.get(0);
            setGraphic(radio.getSmallLogo());
            // Shows the small logo but stores the full logo URL, so later binds read the full logo
            // from storage.
            mOnGraphicToPermListener.setGraphicUrlFromStorage(mModel.getPermLink(), radio.getLogo());
        }
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {

    }

    @Override
    public boolean isRunning() {
        return true;
    }
}
