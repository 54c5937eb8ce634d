/*
 * Casts the incoming event to RadiolineEvent, so any other type throws before anything runs, then
 * calls Widgets.dismiss with the stored owner, scope and navigator and forwards the event to
 * onEvent.
 */
package app.actions

import Lg.G_2

import V.M1_2

import Z.Z_2

import events.RadiolineEvent

import kotlinx.coroutines.CoroutineScope

import widgets.Widgets

class NorrelorActionCallback(
    private val owner: M1_2,
    private val scope: CoroutineScope,
    private val navigator: Z_2,
    private val onEvent: Zg.d_2,
    private val title: Int,
) : Zg.d_2 {

    override fun invoke(event: Any?): Any? {
        event as RadiolineEvent
        Widgets.dismiss(owner, scope, navigator)
        onEvent.invoke(event)
        return G_2.a
    }

}
