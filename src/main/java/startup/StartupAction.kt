/*
 * Runs one of two startup steps, chosen by kind, each time it is invoked with one argument. With
 * kind 0 the argument is a bi.a_2 whose a field gets koin.c set. It then registers a context
 * module built differently for Application and other contexts. After that it assembles a fixed
 * list of modules and registers it with the application's own override flag, timing and logging
 * the call when INFO is enabled. Any other kind converts a TimerDuration to milliseconds and
 * starts TimerService in the foreground with that value.
 */
package startup

import D4.f_2
import D4.m
import android.app.Application
import android.content.Context
import android.content.Intent
import com.norrelor.android.norrelor.timer.TimerService
import java.util.concurrent.ConcurrentHashMap
import timer.TimerDuration

/**
 * kind is fixed at construction and picks the branch on every invoke: 0 for module setup, any
 * other value for starting the timer service.
 */
class StartupAction(
    private val context: Context,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument must be a bi.a_2 here; a null or any other type makes the cast
                // throw ClassCastException.
                val koinApplication = obj as bi.a_2
                val koin = koinApplication.a

                // Logger first, then the Android context module
                koin.c = Vh.a_2(0)
                // The declare message is written only when q reports INFO as enabled on the koin.c
                // object just assigned.
                if ((koin.c as f_2).q(hi.a_2.INFO)) {
                    (koin.c as f_2).w(hi.a_2.INFO, "[init] declare Android Context")
                }
                // Both branches fill a fresh ii.a_2 through L3.r_2, with variant 1 for an
                // Application and 2 otherwise, and register it with the override flag true.
                if (context is Application) {
                    val contextModule = ii.a_2()
                    L3.r_2(context, 1).invoke(contextModule)
                    koin.y(com.bumptech.glide.c_2.I(contextModule), true)
                } else {
                    val contextModule = ii.a_2()
                    L3.r_2(context, 2).invoke(contextModule)
                    koin.y(com.bumptech.glide.c_2.I(contextModule), true)
                }

                // Flavor-specific module
                val flavorModule = ii.a_2()
                if ("gplay".equals("PartnerAOSPcar", ignoreCase = true)) {
                    Yd.c_2(10).invoke(flavorModule)
                } else {
                    Yd.c_2(26).invoke(flavorModule)
                }

                // Modules are registered in this list order. Several entries are parents whose e
                // list gets two child modules, and in some of them the first child stays an
                // unfilled ii.a_2.
                val moduleList = listOf(
                    ii.a_2().also { Yd.c_2(11).invoke(it) },
                    ii.a_2().also { module ->
                        module.e.addAll(
                            arrayOf(
                                ii.a_2().also { Yd.c_2(1).invoke(it) },
                                ii.a_2().also { Yd.c_2(2).invoke(it) },
                            )
                        )
                    },
                    ii.a_2().also { module ->
                        module.e.addAll(
                            arrayOf(
                                ii.a_2().also { Yd.c_2(0).invoke(it) },
                                ii.a_2().also { Od.a_2(29).invoke(it) },
                            )
                        )
                    },
                    ii.a_2().also { module ->
                        module.e.addAll(
                            arrayOf(
                                ii.a_2(),
                                ii.a_2().also {
                                    // Builds an ei.b_2 Singleton entry for d5.a_2 with fb.a_2(8)
                                    // and hands it, with the child module, to j6.d_2.t.
                                    j6.d_2.t(
                                        ei.b_2(li.a_2.c, d5.a_2::class, null, fb.a_2(8), ei.c_2.Singleton),
                                        it
                                    )
                                },
                            )
                        )
                    },
                    ii.a_2().also { module ->
                        module.e.addAll(
                            arrayOf(
                                ii.a_2(),
                                ii.a_2().also { Yd.c_2(7).invoke(it) },
                            )
                        )
                    },
                    ii.a_2().also { module ->
                        module.e.addAll(
                            arrayOf(
                                ii.a_2(),
                                ii.a_2().also { Od.a_2(28).invoke(it) },
                            )
                        )
                    },
                    ii.a_2().also { Bd.a_2(2).invoke(it) },
                    ii.a_2().also {
                        // Here the Singleton entry for fc.a_2 is wrapped by gi.c_2 and passed to
                        // the module's own a method rather than to j6.d_2.t.
                        it.a(gi.c_2(ei.b_2(li.a_2.c, fc.a_2::class, null, fb.a_2(9), ei.c_2.Singleton)))
                    },
                    ii.a_2().also { module ->
                        module.e.addAll(
                            arrayOf(
                                ii.a_2().also { Yd.c_2(20).invoke(it) },
                                ii.a_2().also { Yd.c_2(19).invoke(it) },
                            )
                        )
                    },
                    ii.a_2().also { module ->
                        module.e.addAll(
                            arrayOf(
                                ii.a_2(),
                                ii.a_2().also { Yd.c_2(6).invoke(it) },
                            )
                        )
                    },
                    flavorModule,
                    ii.a_2().also { module ->
                        module.e.addAll(
                            arrayOf(
                                ii.a_2(),
                                ii.a_2().also {
                                    j6.d_2.t(
                                        ei.b_2(li.a_2.c, N5.a_2::class, null, Kf.a_2(4), ei.c_2.Singleton),
                                        it
                                    )
                                },
                            )
                        )
                    },
                    ii.a_2().also { module ->
                        module.e.addAll(
                            arrayOf(
                                ii.a_2().also { Bd.a_2(11).invoke(it) },
                                ii.a_2().also { Bd.a_2(12).invoke(it) },
                            )
                        )
                    },
                    ii.a_2().also { s5.a_2(0).invoke(it) },
                    ii.a_2().also { j5.a_2(21).invoke(it) },
                    ii.a_2().also {
                        // This module receives two Singleton entries, V7.c_2 through a and jc.a_2
                        // through j6.d_2.t.
                        it.a(gi.c_2(ei.b_2(li.a_2.c, V7.c_2::class, null, jd.c_2(12), ei.c_2.Singleton)))
                        j6.d_2.t(ei.b_2(li.a_2.c, jc.a_2::class, null, jd.c_2(13), ei.c_2.Singleton), it)
                    },
                )

                val infoEnabled = (koin.c as f_2).q(hi.a_2.INFO)
                // The context module always used true, but this list uses the flag stored in
                // koinApplication.b.
                val allowOverride = koinApplication.b
                // Both branches call koin.y exactly once with the same arguments; the timing only
                // wraps that call when INFO is enabled.
                if (infoEnabled) {
                    val start = System.nanoTime()
                    koin.y(moduleList, allowOverride)
                    // Nanoseconds divided by 1.0E6 give fractional milliseconds, so 2,500,000 ns
                    // becomes 2.5 ms.
                    val durationMs = (System.nanoTime() - start) / 1.0E6
                    // The logged count is the size of the ConcurrentHashMap reached through
                    // koin.b's c field after registration.
                    val size = ((koin.b as m).c as ConcurrentHashMap<*, *>).size
                    (koin.c as f_2).l(hi.a_2.INFO, "Started $size definitions in $durationMs ms")
                } else {
                    koin.y(moduleList, allowOverride)
                }
            }
            else -> {
                // Any kind other than 0 lands here; the cast throws ClassCastException if the
                // argument is not a TimerDuration.
                val schedule = obj as TimerDuration

                // Timer duration in milliseconds from hours and minutes
                val durationMs = schedule.hours.toLong() * 60 * 60 * 1000 + schedule.minutes.toLong() * 60 * 1000

                // For 1 hour 30 minutes the duration is 3,600,000 + 30 × 60,000 = 5,400,000 ms.
                // Converting to Long before multiplying keeps large hour counts from overflowing
                // Int.
                val serviceIntent = Intent(context, TimerService::class.java)
                serviceIntent.putExtra("EXTRA_TIMER_DURATION_MS", durationMs)

                // startForegroundService needs Android 8.0 or later. Android then expects the
                // started service to call startForeground shortly afterwards.
                context.startForegroundService(serviceIntent)
            }
        }
        return Unit
    }
}
