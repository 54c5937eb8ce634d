/*
 * Builds analytics event objects from string resources or plain names. Each int overload resolves
 * its resource through the Context and delegates to the String overload. Goal events go through
 * createEvent, which makes a UIAnalyticEvent and attaches a resolved goal string. Simple events
 * carry only the name, and player events use PlayerAnalyticEvent instead of UIAnalyticEvent. A
 * missing resource id makes getString throw before any event is built.
 */
package com.norrelor.android.library.event;

import android.content.Context;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.R;

import pl.elsatec.newradio.jpillowvolleymanager.util.config.VersionConfig;
import pl.elsatec.newradio.utils.event.AnalyticEvent;
import pl.elsatec.newradio.utils.event.PlayerAnalyticEvent;
import pl.elsatec.newradio.utils.event.UIAnalyticEvent;

public class AnalyticsEventFactory {

    /**
     * Creates a first stream launch event
     *
     * @param stream event name string resource
     * @param resources context
     * @return Event
     */
    public static AnalyticEvent createFirstStreamLaunchEvent(int stream, Context resources){
        return createFirstStreamLaunchEvent(resources.getString(stream), resources);
    }

    /**
     * Creates a first stream launch event
     *
     * @param stream event name
     * @param resources context
     * @return Event
     */
    public static AnalyticEvent createFirstStreamLaunchEvent(String stream, Context resources){
        return createEvent(stream, R.string.goal_first_stream_launch, resources);
    }

    /**
     * Creates a first favorite added event
     *
     * @param favoriteRes event name format string resource
     * @param pillowObject The object added to favorites
     * @param resources context
     * @return Event
     */
    public static AnalyticEvent createFirstFavoriteAddedEvent(int favoriteRes, JPillowObject pillowObject, Context resources){
        // The type word is resolved first because favoriteRes is a format string that receives it
        // as its argument. For example, a "chapter" object puts "podcast" into the formatted name.
        String eventId = getPillowEventId(pillowObject);
        return createEvent(resources.getString(favoriteRes, eventId), R.string.goal_first_favorite_added, resources);
    }

    /**
     * Maps the JPillow object type to the event type name.
     *
     * @param pillowObject object to map
     * @return Type
     */
    private static String getPillowEventId(JPillowObject pillowObject){
        String type;
        // Chapters and podcasts collapse to "podcast", while radio and track pass through
        // unchanged. Any other type throws, so no event is built. A null type makes the string
        // switch itself throw NullPointerException.
        switch (pillowObject.getType()) {
            case "radio":
                type = "radio";
                break;
            case "chapter":
            case "podcast":
                type = "podcast";
                break;
            case "track":
                type = "track";
                break;
            default:
                throw new RuntimeException("JPillow type not supported. Pillow type " + pillowObject.getType());
        }
        return type;
    }

    public static AnalyticEvent createLoginImEvent(int eventKind, Context resources){
        return createEvent(resources.getString(eventKind), R.string.goal_account_login_in, resources);
    }

    public static AnalyticEvent createAccountCreationEvent(String eventKind, Context resources){
        return createEvent(eventKind, R.string.goal_account_creation, resources);
    }

    public static AnalyticEvent createPremiumpurchaseEvent(String eventKind, Context resources){
        // The goal resource comes from VersionConfig.getConfig() rather than a fixed R.string, so
        // it depends on whichever config is active.
        return createEvent(eventKind, VersionConfig.getConfig().getPremiumPurchase(), resources);
    }

    public static AnalyticEvent createCancelpurchaseEvent(Context resources){
        // Cancel purchase carries no goal; only its event name is taken from the version config.
        return createSimpleEvent(VersionConfig.getConfig().getCancelPurchase(), resources);
    }

    public static AnalyticEvent createAccountCreationEvent(int eventKind, Context resources){
        return createAccountCreationEvent(resources.getString(eventKind), resources);
    }

    public static AnalyticEvent createPremiumpurchaseEvent(int eventKind, Context resources){
        return createPremiumpurchaseEvent(resources.getString(eventKind), resources);
    }

    /**
     * Shared by all goal events. eventKind arrives as an already resolved name, while eventGoal is
     * a string resource id resolved here, so the two parameters differ in kind.
     */
    private static AnalyticEvent createEvent(String eventKind, int eventGoal, Context resources){
        UIAnalyticEvent event = new UIAnalyticEvent(eventKind, resources);
        event.setGoalEventRes(resources.getString(eventGoal));
        return event;
    }

    public static AnalyticEvent createSimpleEvent(int eventKind, Context resources){
        return createSimpleEvent(resources.getString(eventKind), resources);
    }

    public static AnalyticEvent createSimpleEvent(String eventKind, Context resources){
        return new UIAnalyticEvent(eventKind, resources);
    }

    public static AnalyticEvent createSimplePlayerEvent(int eventKind, Context resources){
        return createSimplePlayerEvent(resources.getString(eventKind), resources);
    }

    /**
     * Returns a PlayerAnalyticEvent instead of a UIAnalyticEvent and never attaches a goal.
     */
    public static AnalyticEvent createSimplePlayerEvent(String eventKind, Context resources){
        return new PlayerAnalyticEvent(eventKind, resources);
    }
}
