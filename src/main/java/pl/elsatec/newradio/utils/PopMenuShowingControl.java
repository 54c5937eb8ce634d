/*
 * Static handlers for popup menu actions on a media item: similar media, station website, episode
 * list, sharing and a station's podcasts. Section screens are built with VariousMediaListTool or
 * PodcastChaptersFragment and passed to the ShowSectionListener. Website and sharing start
 * activities instead.
 */
package pl.elsatec.newradio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.fragments.podcasts.PodcastChaptersFragment;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class PopMenuShowingControl {
    private static final String TAG = Debug.getClassTag(PopMenuShowingControl.class);

    /**
     * A null item or listener makes this a no-op. Only the types "podcast" and "radio" open a
     * screen, and the analytics screen name is formatted with the item's permalink.
     */
    public static void showSimilarMedia(final JPillowObject item, BaseSubSectionFragment.ShowSectionListener showSectionListener, Context context) {
        if (item != null && showSectionListener != null) {
            VariousMediaListTool variousMediaListTool = new VariousMediaListTool();
            if (item.getType().equals("podcast")) {
                showSectionListener.showSubSection(
                        variousMediaListTool
                                .setActivityType(VariousMediaListTool.SIMILAR_PODCASTS)
                                .setCategory(item)
                                .setEventOnShow(context.getString(R.string.screen_similar_podcast, item.getPermalink()))
                                .build());

            } else if (item.getType().equals("radio")) {
                showSectionListener.showSubSection(
                        variousMediaListTool
                                .setActivityType(VariousMediaListTool.SIMILAR_RADIOS)
                                .setCategory(item)
                                .setEventOnShow(context.getString(R.string.screen_similar_radio, item.getPermalink()))
                                .build());
            }
        }
    }

    public static void showChosenStationWebSite(JPillowObject item, Activity activity) {
        if (item != null && activity != null) {
            // Only Radio items have a website here; other types do nothing.
            if (item instanceof Radio) {
                Uri webpage;
                try {
                    webpage = Uri.parse(((Radio) item).getWeb());
                } catch (NullPointerException e) {
                    Toast.makeText(activity, activity.getString(R.string.error_no_website), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // If no installed app can handle the URL, nothing happens, which keeps
                // startActivity from throwing ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }

    public static void showEpisode(JPillowObject item, BaseSubSectionFragment.ShowSectionListener showSectionListener) {
        if (item != null && showSectionListener != null) {
            // Only podcasts have an episode list; other types are ignored.
            if (item.getType().equals("podcast")) {
                showSectionListener.showSubSection(PodcastChaptersFragment.newInstance(item));
            }
        }
    }

    public static void showSocialSharing(JPillowObject item, Live live, Activity activity) {
        // Unlike the other handlers, there is no null check here; the text comes from
        // SocialSharingDescriptionGenerator and is sent as plain text through a chooser titled
        // "share".
        String description = SocialSharingDescriptionGenerator.createSocialSharingDescription(item, live, activity);
        Intent sharingIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, description);
        sharingIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sharingIntent, "share"));
    }

    public static void showPodcast(JPillowObject item, BaseSubSectionFragment.ShowSectionListener showSectionListener, Activity activity) {
        // Only an ArrayIndexOutOfBoundsException thrown while building or showing the section is
        // caught and printed; other exceptions, including a null listener or item, propagate.
        try {
            showSectionListener.showSubSection(new VariousMediaListTool()
                    .setActivityType(VariousMediaListTool.PODCASTS)
                    .setCategory(item)
                    .setEventOnShow(activity.getString(R.string.screen_radio_station_podcast, item.getPermalink()))
                    .build());
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
