/*
 * Routes a selected browse item to analytics and then to a screen or a playback action.
 * onElementSelected first asks ReportPlayController to send a report if the PlayerControllerData
 * still needs one, then switches on the Element's type: playable items start playback with a queue
 * of same-type siblings, podcasts open details, categories open a grid chosen by the category
 * name, settings open contact or language screens, and banners and wall pictures are parsed from
 * the element's JSON. The OnPlayListener supplies the host Activity for most launches and the tag
 * passed to playback, while the Context is used for string lookups and some launches.
 */
package com.norrelor.android.tvleanback.playercontroller;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Banner;
import com.belmelio.www.jpillow.model.Picture;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.CategoryType;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.ui.CategoryGridActivity;
import com.norrelor.android.tvleanback.ui.ContactActivity;
import com.norrelor.android.tvleanback.ui.CountryCategoryGridActivity;
import com.norrelor.android.tvleanback.ui.FavoriteCategoryGridActivity;
import com.norrelor.android.tvleanback.ui.MoodCategoryGridActivity;
import com.norrelor.android.tvleanback.ui.PlaybackActivity;
import com.norrelor.android.tvleanback.ui.PodcastDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.utils.MediaWorker;
import pl.zalbeno.musicplayer.utils.Check;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;
import pl.zalbeno.vlcservice.tools.ChangeLanguage;

public class PlayController {

    /**
     * Built from the same Context, so its category strings match the ones used for routing here.
     */
    private final ReportPlayController mReportPlayController;
    /**
     * Gives the host Activity and tag. For banner radio targets and wall pictures the Activity is
     * also cast to IRemoteMusicServiceCommunication.
     */
    private final OnPlayListener mListener;
    private Context context;

    /**
     * The report controller is built before the listener goes through the not-null check, and the
     * Context is kept for resource lookups.
     */
    public PlayController(Context context, OnPlayListener listener) {
        this.context = context;
        mReportPlayController = new ReportPlayController(context);
        Check.Argument.isNotNull(listener, "OnPlayListener");
        mListener = listener;
    }

    /**
     * The item must be an Element, because it is cast without a check. Reporting runs before
     * navigation. When a report succeeds the flag is cleared, so the same data object is not
     * reported again. Example: category "radio stations" with a RADIO element sends an event and
     * returns true, which sets isNeedToReport to false.
     */
    public void onElementSelected(PlayerControllerData data){
        final Element element = (Element) data.getItem();
        if (data.isNeedToReport()) {
            boolean hasReported = mReportPlayController.sendReportIfNeeded(data);
            data.setIsNeedToReport(!hasReported);
        }
        // Element types not listed here fall to default, and nothing happens.
        switch (element.getElementType()) {
            case RADIO:
            case CHAPTER:
                onSelectedPlayAble(data);
                break;
            case PODCAST:
                PodcastDetailsActivity.start(context, element);
                break;
            case CATEGORY:
                onShowCategory(data, element);
                break;
            // MORE takes the same route as CATEGORY, so a "more" card opens the same grid as its
            // category would.
            case MORE:
                onShowCategory(data, element);
                break;
            case SETTING:
                onSelectedSetting(element);
                break;
            // Errors from parsing the banner or casting the Activity are only printed, so the
            // selection silently does nothing.
            case BANNER:
                try {
                    onSelectedCarousel(element);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case WALL:
                onSelectedWall(data);
                break;

            default:
                break;
        }
    }

    /**
     * Compares the data's category name with the localized name of the given CategoryType. The
     * default name "" matches nothing, and nameOfCategory must not be null here, or equals throws.
     */
    private boolean isCategoryType(PlayerControllerData data, CategoryType categoryType){
        return data.getNameOfCategory().equals(context.getString(categoryType.getResIdName()));
    }

    /**
     * The checks run in order: moods, then country, then favorites. Any other name opens the
     * generic category grid with sort set to false. The favorites grid ignores the element.
     */
    private void onShowCategory(PlayerControllerData data, Element element) {
        if (isCategoryType(data, CategoryType.MOODS)) {
            onSelectedMood(element);
        } else if (isCategoryType(data, CategoryType.BY_COUNTRY)) {
            onSelectedCountry(element);
        } else if (isCategoryType(data, CategoryType.FAVORITES)){
            FavoriteCategoryGridActivity.start(mListener.getActivity());
        } else onSelectedCategory(element, false);
    }

    private void onSelectedCountry(Element element) {
        CountryCategoryGridActivity.start(mListener.getActivity(), element);
    }

    private void onSelectedMood(Element element) {
        MoodCategoryGridActivity.start(mListener.getActivity(), element);
    }

    /**
     * Settings are matched by their display name against localized strings. Any other name does
     * nothing.
     */
    private void onSelectedSetting(Element element) {
        String name = element.getName();
        if (context.getString(R.string.settings_contact_name).equals(name)) {
            ContactActivity.start(context);
        } else if(context.getString(R.string.settings_language_name).equals(name)) {
            ChangeLanguage.start(context);
        }
    }

    /**
     * Rebuilds a Banner from the element's JSON. A CATEGORY target opens a grid by name and
     * permalink. A RADIO target hands the permalink to the host Activity's remote music service,
     * which needs the Activity to implement IRemoteMusicServiceCommunication. Any other target
     * shows a short toast.
     */
    private void onSelectedCarousel(Element element) throws Exception {
        Banner banner = new Banner(element.toJson());
        switch (banner.getTargetType()) {
            case CATEGORY:
                showCategory(banner.getName(), banner.getTargetPermalink());
                break;
            case RADIO:
                IRemoteMusicServiceCommunication communication = (IRemoteMusicServiceCommunication) mListener.getActivity();
                communication.getRemoteMusicSerivceCommunication().setData(null, banner.getTargetPermalink());
                break;
            default:
                Toast.makeText(mListener.getActivity(), "Unsupported carousel target type", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showCategory(String name, String targetPermalink){
        CategoryGridActivity.start(mListener.getActivity(), name, targetPermalink);
    }

    /**
     * The steps run in order: start MediaWorker with the tag and the picture's target object, give
     * the service the target permalink, then open the playback screen. An exception at any step is
     * printed and skips the steps after it, so PlaybackActivity does not open.
     */
    private void onSelectedWall(PlayerControllerData data) {
        Element element = (Element) data.getItem();
        try {
            Picture picture = new Picture(element.toJson());
            MediaWorker.getInstance().start(mListener.getTag(), picture.getTargetObject());
            IRemoteMusicServiceCommunication communication = (IRemoteMusicServiceCommunication) mListener.getActivity();
            communication.getRemoteMusicSerivceCommunication().setData(null, picture.getTargetPermalink());
            PlaybackActivity.start(mListener.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a sibling list, the queue holds only elements of the selected element's type. Example:
     * siblings [radio A, podcast B, radio C] with A selected gives [A, C]. With a null list, only
     * the selected element is passed.
     */
    private void onSelectedPlayAble(PlayerControllerData data){
        Element element = (Element)data.getItem();
        if (data.getElements() != null){
            List<Element> theSameTypeElements = new ArrayList<>();
            for (Element el : data.getElements()){
                if (el.getElementType().equals(element.getElementType())){
                    theSameTypeElements.add(el);
                }
            }
            PlaybackActivity.start(mListener.getActivity(), element, theSameTypeElements, mListener.getTag());
        } else {
            PlaybackActivity.start(mListener.getActivity(), element, mListener.getTag());
        }
    }

    /**
     * The sort flag is passed straight through, and in this class it is always false.
     */
    private void onSelectedCategory(Element element, boolean sort) {
        CategoryGridActivity.start(mListener.getActivity(), element, sort);
    }

    /**
     * Implemented by the host screen. getActivity must return a live Activity, because every
     * launch and every service call goes through it.
     */
    public interface OnPlayListener{
        Activity getActivity();
        String getTag();
    }

}
