/*
 * Holds one analytics hit: category and action string resources plus a label strategy.
 */
package com.norrelor.android.report

data class AnalyticEvent(
    var categoryRes: Int,
    var eventActionRes: Int,
    var eventLabelStrategy: EventLabelStrategy = NoEventLabelStrategy())
