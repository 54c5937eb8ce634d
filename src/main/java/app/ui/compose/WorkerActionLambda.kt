/*
 * Implements a no-argument function object whose caseIndex picks one of three bodies, with owner,
 * key, data and state reinterpreted by each. Case 0 forwards a value, then launches a coroutine
 * that clears a flag after 100 ms through DelayedFlagReset. Case 1 may widen the episode filter
 * before requesting playback. Any other caseIndex moves a work entry to the foreground and then
 * sends a notify intent to SystemForegroundService, returning null where the others return Unit.
 */
package app.ui.compose

import D4.p_2
import E4.q_2
import Z.B0_2
import Z.Z_2
import android.content.Context
import android.content.Intent
import androidx.work.impl.foreground.SystemForegroundService
import commands.PlayTarget
import commands.RequestPlay
import episodes.EpisodeFilter
import episodes.EpisodeItem
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLog
import app.work2.x_2
import app.util.D_2

/**
 * No-argument callback whose body is selected by [caseIndex]; the other fields hold the
 * values each body works on.
 */
@Suppress("UNCHECKED_CAST")
class WorkerActionLambda(
    val owner: Any?,
    val key: Any?,
    val data: Any?,
    val state: Any?,
    val caseIndex: Int,
) : () -> Any? {

    /**
     * Fills case 1's fields: event becomes owner, flag becomes key, currentAction becomes data and
     * eventKey becomes state.
     */
    constructor(
        flag: EpisodeFilter,
        currentAction: EpisodeItem,
        event: Function1<*, *>,
        eventKey: Z_2<*>
    ) : this(
        event,
        flag,
        currentAction,
        eventKey,
        1
    )

    override operator fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                (owner as (Any?) -> Any?).invoke(
                    (data as B0_2).h()
                )

                // owner is called before the coroutine starts. The flag then keeps its value until
                // DelayedFlagReset sets it to false 100 ms later, and invoke does not wait for
                // that.
                val flag = state as Z_2<Any?>
                (key as CoroutineScope).launch {
                    DelayedFlagReset(flag)
                }
                Unit
            }

            1 -> {
                // An Unplayed filter is switched to All before playback is requested; any other
                // filter is left as it is.
                if ((key as EpisodeFilter) == EpisodeFilter.Unplayed) {
                    (state as Z_2<Any?>).value = EpisodeFilter.All
                }

                val item = data as EpisodeItem
                AppLog.logger.debug("Requesting play for: " + item.id)

                (owner as (Any?) -> Any?)
                    .invoke(
                        RequestPlay(
                            PlayTarget(
                                item.id
                            )
                        )
                    )
                Unit
            }

            else -> {
                val updater = owner as q_2
                val id = key as UUID
                val foregroundInfo = data as u4.m
                val context = state as Context
                val workSpecId = id.toString()
                val workSpec: p_2? = updater.c.n(workSpecId)
                // Throws when no entry exists for the id or when workSpec.b.a() is true, before
                // any foreground step starts.
                if (workSpec == null || workSpec.b.a()) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                val processor = updater.b
                // Under the lock on processor.k, the entry moves from processor.g to processor.f.
                // If processor.g holds nothing under that id, the block does nothing more.
                synchronized(processor.k) {
                    x_2.d().e(v4.d_2.l, "Moving WorkSpec ($workSpecId) to the foreground")
                    val wrapper = processor.g.remove(workSpecId) as D_2?
                    if (wrapper != null) {
                        if (processor.a == null) {
                            // The wake lock is created and acquired only while processor.a is
                            // null, then kept there so later moves reuse it.
                            val wakeLock = E4.m.a(processor.b, "ProcessorForegroundLck")
                            processor.a = wakeLock
                            wakeLock.acquire()
                        }
                        processor.f.put(workSpecId, wrapper)
                        val startIntent = C4.a_2.b(processor.b, h4.a_2.s(wrapper.a), foregroundInfo)
                        A1.h_2.startForegroundService(processor.b, startIntent)
                    }
                }
                val generationalId = h4.a_2.s(workSpec)
                val dispatcherTag = C4.a_2.r
                // The notify intent is sent whether or not the entry was moved. It carries the
                // notification details from foregroundInfo and both parts of the generational id.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.setAction("ACTION_NOTIFY")
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a)
                intent.putExtra("KEY_GENERATION", generationalId.b)
                context.startService(intent)
                null
            }
        }
    }
}
