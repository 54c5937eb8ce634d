/*
 * Builds AnalyticEvent instances for fixed analytics categories from an action string resource,
 * defaulting the label strategy to NowPlayingEventLabelStrategy. With that default,
 * GoogleAnalyticAPI labels the event with the permalink it last received through updateNowPlaying,
 * unless the caller passes another strategy.
 */
package com.norrelor.android.report

import com.norrelor.android.library.R

class AnalyticEventFactory {
    /**
     * Because the builders live in a companion object, callers invoke them on the class, as in
     * AnalyticEventFactory.playerEvent(x).
     */
    companion object Create {
        /**
         * This is the only builder where the caller supplies the category resource instead of it
         * being fixed to an R.string category.
         */
        fun externalPlayerEvent(categoryRes: Int, eventActionRes: Int,
                                eventLabelStrategy: EventLabelStrategy = NowPlayingEventLabelStrategy()) =
                AnalyticEvent(categoryRes, eventActionRes, eventLabelStrategy)

        /**
         * The remaining builders differ only in the category they fix; for example, uiElemEvent(x)
         * yields AnalyticEvent(R.string.category_ui_elements, x, NowPlayingEventLabelStrategy()).
         */
        fun uiElemEvent(eventActionRes: Int,
                        eventLabelStrategy: EventLabelStrategy = NowPlayingEventLabelStrategy()) =
                AnalyticEvent(R.string.category_ui_elements, eventActionRes, eventLabelStrategy)

        fun otherEvent(eventActionRes: Int,
                       eventLabelStrategy: EventLabelStrategy = NowPlayingEventLabelStrategy()) =
                AnalyticEvent(R.string.category_other, eventActionRes, eventLabelStrategy)

        fun accountEvent(eventActionRes: Int,
                         eventLabelStrategy: EventLabelStrategy = NowPlayingEventLabelStrategy()) =
                AnalyticEvent(R.string.category_account, eventActionRes, eventLabelStrategy)

        fun premiumEvent(eventActionRes: Int,
                         eventLabelStrategy: EventLabelStrategy = NowPlayingEventLabelStrategy()) =
                AnalyticEvent(R.string.category_premium, eventActionRes, eventLabelStrategy)

        fun uiPlayEvent(eventActionRes: Int,
                        eventLabelStrategy: EventLabelStrategy = NowPlayingEventLabelStrategy()) =
                AnalyticEvent(R.string.category_ui_play, eventActionRes, eventLabelStrategy)

        fun playerEvent(eventActionRes: Int,
                        eventLabelStrategy: EventLabelStrategy = NowPlayingEventLabelStrategy()) =
                AnalyticEvent(R.string.category_player, eventActionRes, eventLabelStrategy)
    }
}
