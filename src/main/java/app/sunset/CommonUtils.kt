/*
 * Provides static helpers shared across the app: view transition alpha and visibility through
 * hidden members, overflow-checked long math, conversion of units to milliseconds, bitmap decoding
 * with rotation, binary searches over paragraph lists, small composables, a lazily built vector
 * icon, and read-through caches for items and pages. It also launches the sunset screen on the
 * Automotive platform, trying both a PendingIntent send and a direct startActivity, and may
 * publish a playback-state trampoline. The shared mutable state lives in the companion: the audio
 * manager, the icon caches, the last launch timestamp, and the reflection flags read by the view
 * helpers. The composables take their composer and their change and default masks explicitly, and
 * each registers a restart lambda at its end.
 */
package app.sunset

import A.t_2
import android.app.Activity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.FrameLayout
import android.widget.TextView
import buttons.ButtonContent
import cache.CachedPages
import cache.EntityCache
import cache.PageCache
import carmedia.SunsetTrampoline
import config.AppConfig
import config.Platform
import dots.DotDefaults
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.reflect.Field
import org.joda.time.IllegalFieldValueException
import paging.PageLoader
import paging.PagedContent
import phase.SunsetPhase
import phase.SunsetState
import repository.Item
import result.Resource
import result.Success
import theme.Dimensions
import theme.LocalDimensions
import tokens.Sizes

/**
 * Holds no instance state. The transition helpers are open so subclasses can override them, but
 * they read and write the companion flags, so a NoSuchMethodError seen through any instance
 * disables the hidden property for all of them.
 */
abstract class CommonUtils() {

    constructor(variant: Int) : this()

    /**
     * Returns the hidden transitionAlpha while it is still believed available. The first
     * NoSuchMethodError clears tryHiddenTransitionAlpha, and from then on every call reads plain
     * alpha without trying again.
     */
    open fun getTransitionAlpha(view: View): Float {
        if (tryHiddenTransitionAlpha) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                // The flag is cleared for the whole process, so later calls skip the try entirely.
                tryHiddenTransitionAlpha = false
            }
        }
        return view.alpha
    }

    /**
     * Mirrors getTransitionAlpha: it writes transitionAlpha and returns, or, once the hidden
     * setter has failed, writes the public alpha instead.
     */
    open fun setTransitionAlpha(view: View, alpha: Float) {
        if (tryHiddenTransitionAlpha) {
            try {
                view.transitionAlpha = alpha
                // Returning here leaves the public alpha untouched when the hidden setter works.
                return
            } catch (e: NoSuchMethodError) {
                tryHiddenTransitionAlpha = false
            }
        }
        view.alpha = alpha
    }

    /** Writes the visibility bits of the view's private `mViewFlags` field through reflection. */
    open fun setTransitionVisibility(view: View, visibility: Int) {
        // The field lookup runs once. viewFlagsFieldFetched is set even when the lookup fails, so
        // a missing field is not searched for again, and later calls then change nothing.
        if (!viewFlagsFieldFetched) {
            try {
                val declared = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = declared
                // isAccessible is needed because mViewFlags is private to View; without it, getInt
                // and setInt throw IllegalAccessException.
                declared.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val flags = field.getInt(view)
                // 0xc covers the visibility bits, matching View.INVISIBLE (4) and View.GONE (8),
                // with VISIBLE being 0. Those bits are cleared and the new value is ORed in, so
                // visibility must be one of these three constants or other flag bits get set.
                // Example: flags ending in 0x8 with visibility 4 end in 0x4.
                field.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                // ignored: the flags stay unchanged
            }
        }
    }

    /**
     * Process-wide mutable state, shared by every caller of these helpers.
     */
    companion object {
        @JvmField
        var audioManager: AudioManager? = null

        /**
         * Filled by the favoritesIcon getter on its first read.
         */
        @JvmField
        var favoritesIconCache: y0.f_2? = null

        @JvmField
        var cachedIcon: y0.f_2? = null

        @JvmField
        var secondaryIcon: y0.f_2? = null

        @JvmField
        var brushCache: s0.e_2? = null

        @JvmField
        var paintCache: s0.b_2? = null

        @JvmField
        var textStyleCache: u0.b_2? = null

        @JvmField
        var trailingIcon: y0.f_2? = null

        /**
         * Volatile so a launch stamp written on one thread is seen by launchSunset on another. It
         * holds an elapsedRealtime value, and the initial 0 lets the first launch through once
         * elapsedRealtime is at least 5000.
         */
        @Volatile
        @JvmField
        var lastSunsetLaunchMillis: Long = 0

        /**
         * Cached reflective handle to View.mViewFlags. It is null both when the lookup failed and
         * when it has not run yet; viewFlagsFieldFetched tells the two apart.
         */
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldFetched: Boolean = false

        /**
         * Starts true and only ever flips to false, after the hidden transitionAlpha member throws
         * NoSuchMethodError.
         */
        @JvmField
        var tryHiddenTransitionAlpha: Boolean = true

        /**
         * Folds a long into an int by XORing its high 32 bits into its low ones, as Long.hashCode
         * does. Example: 0x0000000100000002 gives 2 xor 1 = 3.
         */
        @JvmStatic
        fun hashLong(value: Long): Int {
            return (value xor (value ushr 32)).toInt()
        }

        /**
         * Prefixes tags with "cn_", so logTag("Net") is "cn_Net". Both logError overloads pass
         * their tag through it.
         */
        @JvmStatic
        fun logTag(tag: String): String {
            return "cn_$tag"
        }

        @JvmStatic
        fun resolveHintParent(connection: InputConnection?, info: EditorInfo, view: TextView) {
            if (connection != null && info.hintText == null) {
                var parent = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        /**
         * Detects overflow by sign: it can only happen when both operands share a sign and the
         * sum's sign differs. Example: Long.MAX_VALUE + 1 wraps negative, so value xor sum is
         * negative while value xor addend is not, and it throws. Long.MAX_VALUE + (-1) never
         * throws.
         */
        @JvmStatic
        fun safeAdd(value: Long, addend: Long): Long {
            val sum = value + addend
            if ((value xor sum) < 0L && (value xor addend) >= 0L) {
                throw ArithmeticException("The calculation caused an overflow: $value + $addend")
            }
            return sum
        }

        @JvmStatic
        fun safeToInt(value: Long): Int {
            // The range includes both Int.MIN_VALUE and Int.MAX_VALUE: 2147483648 throws, while
            // 2147483647 is returned unchanged.
            if (-2147483648L > value || value > 2147483647L) {
                throw ArithmeticException("Value cannot fit in an int: $value")
            }
            return value.toInt()
        }

        /**
         * Runs only on Platform.Automotive. It stays silent within twelve hours of an
         * acknowledgment unless the phase is Shutdown, and drops repeats within 5 seconds.
         * Otherwise it tries both a PendingIntent send and a direct startActivity, logging each
         * failure without stopping. The trampoline step after that also runs for debounced calls.
         */
        @JvmStatic
        fun launchSunset(context: Context, config: AppConfig, trampolineCallback: I3.Z0_2?) {
            val appContext: Context
            var exception: Throwable?
            if (config.platform != Platform.Automotive) {
                return
            }
            val sessionIdHolder = SunsetState.currentPhase(context, config.sunsetSettings, null)
            // A Shutdown phase ignores the acknowledgment, so the screen is launched again even
            // right after it was acknowledged.
            if (sessionIdHolder != SunsetPhase.Shutdown && SunsetState.acknowledged) {
                val HALF_DAY_MS = 43200000L
                val lastComplain = SunsetState.acknowledgedAt
                // acknowledgedAt is compared with elapsedRealtime, so it must be recorded on that
                // clock; -1 means no time was recorded and suppresses nothing. Example: an
                // acknowledgment 3 hours ago gives 10800000 < 43200000, so nothing launches.
                if (lastComplain != -1L && SystemClock.elapsedRealtime() - lastComplain < HALF_DAY_MS) {
                    return
                }
            }
            // The application context is what both launch attempts use. Starting an activity from
            // it needs FLAG_ACTIVITY_NEW_TASK, which buildSunsetIntent adds.
            appContext = context.applicationContext
            val now = SystemClock.elapsedRealtime()
            // Launches closer than 5 seconds apart are treated as duplicates
            if (now - lastSunsetLaunchMillis < 5000) {
                android.util.Log.i("Sunset", "Skipping duplicate sunset launch (debounced)")
                // fall through to MEDIA trampoline
            } else {
                // The stamp is written before the attempts, so a launch that fails still blocks
                // another one for 5 seconds.
                lastSunsetLaunchMillis = now
                val logger = si.a_2.a
                android.util.Log.i("Sunset", "Launching sunset UI (sdk=${android.os.Build.VERSION.SDK_INT})")
                logger.g("Sunset")
                logger.e("Launching sunset UI (sdk=%s)", android.os.Build.VERSION.SDK_INT)

                val pending = buildSunsetPendingIntent(appContext)
                exception = null
                try {
                    // On SDK 34 and above, a sender must opt in to background activity starts from
                    // a PendingIntent. The options bundle passes
                    // MODE_BACKGROUND_ACTIVITY_START_ALLOWED, matching the creator-side opt-in set
                    // in buildSunsetPendingIntent.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        android.app.ActivityOptions.makeBasic().let { options ->
                            options.setPendingIntentBackgroundActivityStartMode(
                                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                            )
                            pending.send(
                                appContext,
                                0,
                                null,
                                null,
                                null,
                                null,
                                options.toBundle()
                            )
                        }
                    } else {
                        pending.send()
                    }
                } catch (e: Throwable) {
                    exception = e
                }

                exception?.let { e ->
                    android.util.Log.e("Sunset", "Unable to open sunset dialog via PendingIntent", e)
                    val errorLogger = si.a_2.a
                    errorLogger.g("Sunset")
                    errorLogger.d(e, "Unable to open sunset dialog via PendingIntent")
                }

                // Reset so a failure of the send above is not logged again as a startActivity
                // failure. Both attempts run even when the send succeeds. The intent's CLEAR_TOP
                // and SINGLE_TOP flags route a second start to an existing top instance instead of
                // stacking a new one.
                exception = null
                try {
                    appContext.startActivity(buildSunsetIntent(appContext))
                } catch (e: Throwable) {
                    exception = e
                }

                exception?.let { e ->
                    android.util.Log.e("Sunset", "Unable to open sunset dialog via startActivity", e)
                    val errorLogger = si.a_2.a
                    errorLogger.g("Sunset")
                    errorLogger.d(e, "Unable to open sunset dialog via startActivity")
                }
            }

            // Without overlay permission on SDK 35+, publish an error whose resolution intent opens the sunset screen.
            if (trampolineCallback != null) {
                val canDrawOverlays = Settings.canDrawOverlays(context)
                // The trampoline is published only on SDK 35 and above, and only when overlay
                // permission is missing. Earlier SDKs, or apps that hold the permission, get
                // nothing here.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM && !canDrawOverlays) {
                    val pending = buildSunsetPendingIntent(context)
                    // The bundle carries the same sunset PendingIntent as the direct launch, under
                    // the PlaybackStateCompat error-resolution extra key named for the car app
                    // library.
                    val bundle = android.os.Bundle().apply {
                        putParcelable(
                            "androidx.media.PlaybackStateCompat.Extras.ERROR_RESOLUTION_USING_CAR_APP_LIBRARY_INTENT",
                            pending
                        )
                    }
                    val playbackState = p2.M_2(" ", -102, bundle)
                    // The callback is stored in SunsetTrampoline.callback before the playback
                    // state is handed to trampolineCallback.a.
                    SunsetTrampoline.callback = trampolineCallback
                    trampolineCallback.a.C(playbackState)
                    android.util.Log.i("Sunset", "Published Car Media sunset trampoline (sdk=${android.os.Build.VERSION.SDK_INT})")
                    val logger = si.a_2.a
                    logger.g("Sunset")
                    logger.e(
                        "Published Car Media sunset trampoline (sdk=%s)",
                        android.os.Build.VERSION.SDK_INT
                    )
                }
            }
        }

        @JvmStatic
        fun resourceUri(resId: Int, context: Context): String {
            val resourcePackageName = context.resources.getResourcePackageName(resId)
            val resourceTypeName = context.resources.getResourceTypeName(resId)
            val resourceEntryName = context.resources.getResourceEntryName(resId)
            return Uri.parse(
                "android.resource://" + resourcePackageName + "/" + resourceTypeName + "/" + resourceEntryName
            ).toString()
        }

        /**
         * Both bounds are inclusive. Value 12 with bounds 1 and 12 passes, while 13 throws Joda's
         * IllegalFieldValueException, built from field.p() and the three numbers.
         */
        @JvmStatic
        fun verifyValueBounds(field: Ph.b_2, value: Int, lowerBound: Int, upperBound: Int) {
            if (value < lowerBound || value > upperBound) {
                throw IllegalFieldValueException(field.p(), value, lowerBound, upperBound)
            }
        }

        /**
         * Sums p over every element of k, divides by the element count with integer division, then
         * adds q. Example: p values 100, 120 and 145 give 365 / 3 = 121, plus q. An empty k
         * divides by zero and throws ArithmeticException.
         */
        @JvmStatic
        fun averageItemSize(layoutInfo: I.u_2): Int {
            val items = layoutInfo.k
            val size = (items as Collection<*>).size
            var total = 0
            for (index in 0 until size) {
                total += ((items as List<*>)[index] as I.v_2).p
            }
            return total / (items as List<*>).size + layoutInfo.q
        }

        // The composables below take the composer and the change/default bit masks explicitly.
        @JvmStatic
        fun navigationItem(
            modifier: l0.m,
            selected: Boolean,
            onClick: () -> Unit,
            icon: y0.f_2,
            selectedIcon: y0.f_2,
            label: String,
            rippleColor: Long,
            large: Boolean,
            vertical: Boolean,
            interactionSource: E.k_2,
            composer: Z.n_2,
            changed: Int,
            defaults: Int
        ) {
            // Draws a selectable item with an icon and a label, laid out as a column when vertical
            // is true and as a row otherwise, with its tint animated. Bit 0x10 of defaults marks
            // selectedIcon as defaulted, and icon is then shown in both states. On the
            // default-resolving path, rippleColor and interactionSource are always replaced.
            composer.Y(1085654031)
            // ORs 6 into the first three-bit slot, so that slot never depends on the modifier
            // argument.
            val base = changed or 6
            // Each argument has a three-bit slot in the mask. The higher of the two constants is
            // taken when the composer check on that argument returns true, and the lower one
            // otherwise; selected, for example, puts 32 or 16 into the 0x70 slot.
            val dirty = (if ((changed and 0x30) == 0) base or (if (composer.g(selected)) 32 else 16) else base) or
                (if (composer.h(onClick)) 256 else 128) or (if (composer.f(icon)) 2048 else 1024)
            var iconWhenSelected = selectedIcon
            val selectedIconBits: Int
            if ((defaults and 0x10) == 0) {
                selectedIconBits = if (composer.f(selectedIcon)) 16384 else 8192
            } else {
                selectedIconBits = 8192
            }
            // 0x80000 and 0x30000000 put fixed values into the rippleColor and interactionSource
            // slots, so those two arguments never affect the test below.
            var flags = dirty or selectedIconBits or (if (composer.f(label)) 131072 else 65536) or 0x80000 or
                (if (composer.g(large)) 8388608 else 4194304) or
                (if (composer.g(vertical)) 67108864 else 33554432) or 0x30000000
            var color = rippleColor
            var source: E.k_2
            var itemBaseModifier: l0.m
            // 0x12492493 keeps bit 0 and the lowest bit of each of the ten slots. 0x12492492 is
            // what remains when every slot holds its lower constant and bit 0 is clear, so the
            // second argument to N is false only in that case.
            if (composer.N(flags and 1, (0x12492493 and flags) != 306783378)) {
                composer.S()
                val emptyModifier = l0.m.a
                val effective: Int
                // Bit 1 of changed is set by the restart lambda below. With w() false, this branch
                // keeps the caller's modifier and interactionSource and does not resolve defaults
                // again.
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.Q()
                    itemBaseModifier = modifier
                    source = interactionSource
                    // Masks 0xe000 and 0x380000 clear the selectedIcon and rippleColor slots in
                    // the flags passed on, since those values may no longer match the caller's
                    // arguments.
                    effective = (if ((defaults and 0x10) != 0) flags and 0xe000.inv() else flags) and 0x380000.inv()
                } else {
                    if ((defaults and 0x10) != 0) {
                        flags = flags and 0xe000.inv()
                        iconWhenSelected = icon
                    }
                    // On this path rippleColor is replaced by the value read from V.U_2.a,
                    // whatever the caller passed.
                    color = (composer.j(V.U_2.a) as s0.q_2).a
                    effective = flags and 0x380000.inv()
                    val remembered = composer.I()
                    // When I() returns the object Z.k_2.a, t_2.e(composer) supplies the source;
                    // any other value is used as the source as it is.
                    source = (if (remembered === Z.k_2.a) t_2.e(composer) else remembered) as E.k_2
                    itemBaseModifier = emptyModifier
                }
                composer.q()
                val tint: Long
                if (selected) {
                    composer.W(-363511208)
                    tint = (composer.j(V.L_2.a) as V.J_2).f
                    composer.p(false)
                } else {
                    composer.W(-363509055)
                    // Both tints start from field f of the V.L_2.a value; the unselected one is
                    // passed through s0.q_2.b with 0.7. The chosen tint then feeds y.N_2.a under
                    // the label NavigationItemColorAnimation.
                    tint = s0.q_2.b((composer.j(V.L_2.a) as V.J_2).f, 0.7f)
                    composer.p(false)
                }
                val animatedColor = y.N_2.a(tint, null, "NavigationItemColorAnimation", composer, 384, 10)
                val dimensionsLocal = LocalDimensions
                val iconSize = (composer.j(dimensionsLocal) as Dimensions).iconSize
                val itemWidth = (composer.j(dimensionsLocal) as Dimensions).itemWidth
                // Vertical items multiply itemWidth by 2 when large and by 1.5 otherwise;
                // horizontal ones use it as it is. Example: itemWidth 80 gives 160, 120 or 80.
                val width = if (vertical) itemWidth * (if (large) 2.0f else 1.5f) else itemWidth
                // Only a vertical large item allows a two-line label; the horizontal branch passes
                // 1 as well.
                val maxLines = if (vertical && large) 2 else 1
                // Starting from itemBaseModifier, the nested calls receive the width, a
                // Sizes.cornerRadius shape with s0.q_2.f, then selected, source, an indication
                // built from color, and onClick, and finally two thirds of horizontalPadding.
                // Example: horizontalPadding 24 gives 16.
                val itemModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.selection.b_2.a(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.f(
                                androidx.compose.foundation.layout.d_2.c(itemBaseModifier, 1.0f),
                                width,
                                0.0f,
                                2
                            ),
                            s0.q_2.f,
                            O.e_2.a(Sizes.cornerRadius)
                        ),
                        selected,
                        source,
                        V.u1_2.b(0.0f, 3, color),
                        S0.g_2(4),
                        onClick
                    ),
                    (composer.j(dimensionsLocal) as Dimensions).horizontalPadding * 2 / 3,
                    0.0f,
                    2
                )
                // Content is aligned with l0.c_2.e when vertical, and with l0.c_2.d otherwise.
                val boxPolicy = G.r_2.d(if (vertical) l0.c_2.e else l0.c_2.d, false)
                val compoundKey = composer.P
                val localMap = composer.l()
                val materialized = l0.a_2.c(composer, itemModifier)
                val nodeFactory = K0.j_2.b
                // Each node is set up in the same order: a0(), then k(nodeFactory) when O is true
                // or k0() otherwise, then the measure policy, local map, compound key and
                // modifier. The inner node of each branch repeats this order, and each node is
                // paired with a p(true).
                composer.a0()
                if (composer.O) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = K0.j_2.g
                Z.b_2.i(composer, setMeasurePolicy, boxPolicy)
                val setLocalMap = K0.j_2.f
                Z.b_2.i(composer, setLocalMap, localMap)
                val setCompoundKey = K0.j_2.i
                // The compound key is written only when O is true or when I() differs from it.
                if (composer.O || composer.I() != compoundKey) {
                    wh.b_2.g(compoundKey, composer, compoundKey, setCompoundKey)
                }
                val setModifier = K0.j_2.d
                Z.b_2.i(composer, setModifier, materialized)
                if (vertical) {
                    composer.W(46177273)
                    val centerHorizontally = l0.c_2.v
                    val centerArrangement = G.k_2.e
                    val fill = androidx.compose.foundation.layout.d_2.c
                    val columnPolicy = G.x_2.a(centerArrangement, centerHorizontally, composer, 54)
                    val columnKey = composer.P
                    val columnLocalMap = composer.l()
                    val columnModifier = l0.a_2.c(composer, fill)
                    composer.a0()
                    if (composer.O) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    Z.b_2.i(composer, setMeasurePolicy, columnPolicy)
                    Z.b_2.i(composer, setLocalMap, columnLocalMap)
                    if (composer.O || composer.I() != columnKey) {
                        wh.b_2.g(columnKey, composer, columnKey, setCompoundKey)
                    }
                    Z.b_2.i(composer, setModifier, columnModifier)
                    val iconModifier = androidx.compose.foundation.layout.a_2.d(
                        androidx.compose.foundation.layout.d_2.j(emptyModifier, iconSize),
                        1.0f
                    )
                    // iconWhenSelected equals icon when selectedIcon was defaulted, so such items
                    // show the same icon in both states.
                    val shownIcon = if (selected) iconWhenSelected else icon
                    // effective shr 12 and 0x70 moves the label slot from bits 16-18 into bits 4-6
                    // for V.j0_2.a.
                    V.j0_2.a(effective shr 12 and 0x70, 0, (animatedColor.value as s0.q_2).a, composer, label, iconModifier, shownIcon)
                    // G.c_2.d gets itemBaseModifier sized by Sizes.labelSpacing, placed between
                    // the icon and the label.
                    G.c_2.d(composer, androidx.compose.foundation.layout.d_2.d(itemBaseModifier, Sizes.labelSpacing))
                    val style = (composer.j(V.V2_2.a) as V.U2_2).o
                    V.N2_2.b(
                        label, null, (animatedColor.value as s0.q_2).a, 0L, null, null, 0L, g1.k_2(3), 0L, 2, false,
                        maxLines, 0, style, composer, effective shr 15 and 0xe, 48, 54778
                    )
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.W(47082814)
                    // The spacing argument is a quarter of iconSize, for example 6 for 24, and
                    // children are aligned with l0.c_2.s.
                    val rowPolicy = G.o0_2.a(G.k_2.g(iconSize / 4), l0.c_2.s, composer, 48)
                    val rowKey = composer.P
                    val rowLocalMap = composer.l()
                    val rowModifier = l0.a_2.c(composer, emptyModifier)
                    composer.a0()
                    if (composer.O) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    Z.b_2.i(composer, setMeasurePolicy, rowPolicy)
                    Z.b_2.i(composer, setLocalMap, rowLocalMap)
                    if (composer.O || composer.I() != rowKey) {
                        wh.b_2.g(rowKey, composer, rowKey, setCompoundKey)
                    }
                    Z.b_2.i(composer, setModifier, rowModifier)
                    val iconModifier = androidx.compose.foundation.layout.a_2.d(
                        androidx.compose.foundation.layout.d_2.j(emptyModifier, iconSize),
                        1.0f
                    )
                    val shownIcon = if (selected) iconWhenSelected else icon
                    V.j0_2.a(effective shr 12 and 0x70, 0, (animatedColor.value as s0.q_2).a, composer, label, iconModifier, shownIcon)
                    val style: V0.L_2
                    // Horizontal labels take style m when large and style n otherwise; vertical
                    // ones always use o.
                    if (large) {
                        composer.W(-291879698)
                        style = (composer.j(V.V2_2.a) as V.U2_2).m
                        composer.p(false)
                    } else {
                        composer.W(-291791379)
                        style = (composer.j(V.V2_2.a) as V.U2_2).n
                        composer.p(false)
                    }
                    V.N2_2.b(
                        label, null, (animatedColor.value as s0.q_2).a, 0L, null, null, 0L, null, 0L, 2, false,
                        1, 0, style, composer, effective shr 15 and 0xe, 3120, 55290
                    )
                    composer.p(true)
                    composer.p(false)
                }
                composer.p(true)
            } else {
                composer.Q()
                source = interactionSource
                itemBaseModifier = modifier
            }
            // Registers a lambda that reruns navigationItem with the values resolved in this pass
            // and with changed or 1, so a rerun takes the branch that keeps those values instead
            // of resolving defaults again.
            val scope = composer.r()
            if (scope != null) {
                scope.d = { restartComposer, _ ->
                    navigationItem(
                        itemBaseModifier, selected, onClick, icon, iconWhenSelected, label, color, large, vertical,
                        source, restartComposer, changed or 1, defaults
                    )
                }
            }
        }

        @JvmStatic
        fun colorBox(modifier: l0.p_2, color: Long, composer: Z.n_2, changed: Int, defaults: Int) {
            // Draws V.r1_2.b with the modifier and a color. Bit 2 of defaults takes the color from
            // field f of the V.L_2.a value instead of from the argument.
            composer.Y(-1333997345)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = changed or (if (composer.f(modifier)) 4 else 2)
            } else {
                dirty = changed
            }
            var actualColor = color
            if ((changed and 0x30) == 0) {
                // A defaulted color always records the lower constant 16, since the argument is
                // ignored.
                dirty = dirty or (if ((defaults and 2) == 0 && composer.e(actualColor)) 32 else 16)
            }
            // 0x13 keeps bit 0 and the lowest bits of the modifier and color slots. 18 is those
            // two bits set with bit 0 clear, the only case in which the second argument to N is
            // false.
            if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                composer.S()
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.Q()
                    if ((defaults and 2) != 0) {
                        dirty = dirty and 0x70.inv()
                    }
                } else if ((defaults and 2) != 0) {
                    actualColor = (composer.j(V.L_2.a) as V.J_2).f
                    dirty = dirty and 0x70.inv()
                }
                composer.q()
                // dirty and 0x7e passes on the modifier and color slots, bits 1-6.
                V.r1_2.b(modifier, actualColor, 0.0f, 0L, 0, composer, dirty and 0x7e, 28)
            } else {
                composer.Q()
            }
            // actualColor is captured after resolution, so a rerun draws the same color even when
            // it was defaulted.
            val scope = composer.r()
            if (scope != null) {
                scope.d = { restartComposer, _ ->
                    colorBox(modifier, actualColor, restartComposer, changed or 1, defaults)
                }
            }
        }

        @JvmStatic
        fun colorDot(size: Float, color: Long, composer: Z.n_2, changed: Int, defaults: Int) {
            // Draws a colorBox sized by actualSize through d_2.j. Bit 1 of defaults takes
            // DotDefaults.size, and bit 2 takes the color from field f of the V.L_2.a value.
            composer.Y(1300641684)
            val sizeDefault = defaults and 1
            var dirty: Int
            if (sizeDefault != 0) {
                // A defaulted size records 6 in its slot, so the size argument never counts as
                // changed.
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composer.c(size)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            var actualSize = size
            var actualColor = color
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if ((defaults and 2) == 0 && composer.e(actualColor)) 32 else 16)
            }
            if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                composer.S()
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.Q()
                    if ((defaults and 2) != 0) {
                        dirty = dirty and 0x70.inv()
                    }
                } else {
                    if (sizeDefault != 0) {
                        actualSize = DotDefaults.size
                    }
                    if ((defaults and 2) != 0) {
                        actualColor = (composer.j(V.L_2.a) as V.J_2).f
                        dirty = dirty and 0x70.inv()
                    }
                }
                composer.q()
                // Passes defaults 0 and only the color slot, because size and color are already
                // resolved here and colorBox must not replace the color again.
                colorBox(
                    androidx.compose.foundation.layout.d_2.j(l0.m.a, actualSize),
                    actualColor,
                    composer,
                    dirty and 0x70,
                    0
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = { restartComposer, _ ->
                    colorDot(actualSize, actualColor, restartComposer, changed or 1, defaults)
                }
            }
        }

        @JvmStatic
        fun filledButton(
            modifier: l0.p_2,
            containerColor: Long,
            contentColor: Long,
            contentPadding: G.k0_2,
            disabled: Boolean,
            onClick: () -> Unit,
            content: h0.c_2,
            composer: Z.n_2,
            changed: Int,
            defaults: Int
        ) {
            // Draws a V.t1_2.b button that is enabled unless isDisabled. Bits 2, 4, 8 and 0x10 of
            // defaults mark containerColor, contentColor, contentPadding and disabled as
            // defaulted. Their defaults are fields a and f of the V.L_2.a value, the Dimensions
            // paddings, and false.
            composer.Y(1831840619)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            var container = containerColor
            var contentTint = contentColor
            var padding = contentPadding
            var isDisabled = disabled
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if ((defaults and 2) == 0 && composer.e(container)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if ((defaults and 4) == 0 && composer.e(contentTint)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if ((defaults and 8) == 0 && composer.f(contentPadding)) 2048 else 1024)
            }
            val disabledDefault = defaults and 0x10
            if (disabledDefault != 0) {
                // A defaulted disabled records 0x6000, the value 6 in its slot, so that argument
                // never counts as changed.
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.g(isDisabled)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onClick)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.h(content)) 1048576 else 524288)
            }
            // 0x92493 and 599186 work as in colorBox, over bit 0 and the seven slots from modifier
            // through content.
            if (composer.N(dirty and 1, (0x92493 and dirty) != 599186)) {
                composer.S()
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.Q()
                    if ((defaults and 2) != 0) {
                        dirty = dirty and 0x70.inv()
                    }
                    if ((defaults and 4) != 0) {
                        dirty = dirty and 0x380.inv()
                    }
                    if ((defaults and 8) != 0) {
                        dirty = dirty and 0x1c00.inv()
                    }
                } else {
                    if ((defaults and 2) != 0) {
                        container = (composer.j(V.L_2.a) as V.J_2).a
                        dirty = dirty and 0x70.inv()
                    }
                    if ((defaults and 4) != 0) {
                        contentTint = (composer.j(V.L_2.a) as V.J_2).f
                        dirty = dirty and 0x380.inv()
                    }
                    if ((defaults and 8) != 0) {
                        val dimensionsLocal = LocalDimensions
                        val horizontal = (composer.j(dimensionsLocal) as Dimensions).horizontalPadding
                        val vertical = (composer.j(dimensionsLocal) as Dimensions).verticalPadding
                        // The padding is built from horizontalPadding and verticalPadding, each
                        // passed twice in the argument order of G.k0_2.
                        padding = G.k0_2(horizontal, vertical, horizontal, vertical)
                        dirty = dirty and 0x1c00.inv()
                    }
                    if (disabledDefault != 0) {
                        isDisabled = false
                    }
                }
                composer.q()
                // Both color arguments receive container.
                val colors = V.t_2.a(container, container, composer, 10)
                V.t1_2.b(
                    onClick,
                    modifier,
                    !isDisabled,
                    (composer.j(V.I1_2.a) as V.H1_2).c,
                    colors,
                    null,
                    padding,
                    null,
                    h0.d_2.e(-827551365, ButtonContent(isDisabled, contentTint, content), composer),
                    composer,
                    ((dirty shl 3) and 0x70) or (((dirty shr 15) and 0xe) or 0x30000000) or ((dirty shl 12) and 0x1c00000),
                    352
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = { restartComposer, _ ->
                    filledButton(
                        modifier, container, contentTint, padding, isDisabled, onClick, content,
                        restartComposer, changed or 1, defaults
                    )
                }
            }
        }

        /** Builds a rect from a packed offset and a packed size. */
        @JvmStatic
        fun rectOf(offset: Long, size: Long): r0.c_2 {
            // offset holds x in its high 32 bits and y in its low 32 bits; size holds width and
            // height the same way, each as raw float bits. The rect is left x, top y, right x +
            // width, bottom y + height. Example: offset (10, 20) with size (5, 6) gives (10, 20,
            // 15, 26).
            val xBits = (offset shr 32).toInt()
            val left = Float.fromBits(xBits)
            val yBits = (offset and 0xffffffffL).toInt()
            val top = Float.fromBits(yBits)
            val offsetX = Float.fromBits(xBits)
            val right = Float.fromBits((size shr 32).toInt()) + offsetX
            val offsetY = Float.fromBits(yBits)
            val bottom = Float.fromBits((size and 0xffffffffL).toInt()) + offsetY
            return r0.c_2(left, top, right, bottom)
        }

        /**
         * Gets the frame layout from the decor view of the specified [Context].
         *
         */
        @JvmStatic
        fun getDecorViewAsFrameLayout(context: Context): FrameLayout? {
            // The cast throws ClassCastException for any context that is not an Activity, such as
            // the application context. A decor view of another type gives null.
            val decorView = (context as Activity).window.decorView
            if (decorView is FrameLayout) {
                return decorView
            }
            return null
        }

        /**
         * Targets the activity by class name within this app's package. NEW_TASK allows starting
         * from a non-activity context. CLEAR_TOP with SINGLE_TOP delivers the intent to an
         * existing instance instead of creating another, and EXCLUDE_FROM_RECENTS keeps the task
         * out of the recents list.
         */
        @JvmStatic
        fun buildSunsetIntent(context: Context): Intent =
            Intent().setClassName(context.packageName, "com.norrelor.android.norrelor.sunset.SunsetActivity")
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                )

        /**
         * Always uses the same request code with FLAG_UPDATE_CURRENT, so every call yields the
         * same PendingIntent, refreshed with the new intent's extras. FLAG_IMMUTABLE keeps senders
         * from filling in the intent. On SDK 34 and above, the creator also opts in to background
         * activity starts through the options bundle.
         */
        @JvmStatic
        fun buildSunsetPendingIntent(context: Context): PendingIntent {
            val intent = buildSunsetIntent(context)
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val options = android.app.ActivityOptions.makeBasic()
                    .setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                PendingIntent.getActivity(
                    context,
                    77016,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE,
                    options.toBundle()
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    77016,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE
                )
            }
        }

        /** Returns the width and height of the activity's decor view, or null when it is not a FrameLayout. */
        @JvmStatic
        fun getViewSize(context: Context): IntArray? {
            // Width and height are read as they are, so both are 0 before the decor view has been
            // laid out. For a context that is not an Activity, the cast in
            // getDecorViewAsFrameLayout throws before null can be returned.
            val view = getDecorViewAsFrameLayout(context)
            return if (view != null) {
                intArrayOf(view.width, view.height)
            } else null
        }

        /**
         * Zero passes and only negative values throw; checkNonNegative(-1, "count") throws with
         * the message "count (-1) must be >= 0".
         */
        @JvmStatic
        fun checkNonNegative(value: Long, name: String) {
            if (value < 0L) {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }

        @JvmStatic
        fun concatLongArrays(vararg arrays: LongArray): LongArray {
            var total = 0L
            for (array in arrays) {
                total += array.size.toLong()
            }
            val count = total.toInt()
            // total == count is false when the sum exceeds the Int range, because toInt truncated
            // it; bh.a_2.o receives that condition along with the message and total.
            bh.a_2.o("the total number of elements (%s) in the arrays must fit in an int", total, total == count.toLong())
            val result = LongArray(count)
            var offset = 0
            for (array in arrays) {
                System.arraycopy(array, 0, result, offset, array.size)
                offset += array.size
            }
            return result
        }

        /**
         * Delegates to convert on targetUnit.a, with sourceUnit.a as the source unit.
         */
        @JvmStatic
        fun convertDurationUnit(value: Long, sourceUnit: jh.d_2, targetUnit: jh.d_2): Long {
            return targetUnit.a.convert(value, sourceUnit.a)
        }

        /**
         * Has the same body as convertDurationUnit, so the two return identical results.
         */
        @JvmStatic
        fun convertDurationUnitOverflow(value: Long, sourceUnit: jh.d_2, targetUnit: jh.d_2): Long {
            return targetUnit.a.convert(value, sourceUnit.a)
        }

        /** Converts [value] in [unit] to milliseconds, saturating at Long.MAX_VALUE / 2. */
        @JvmStatic
        fun toMillisSaturated(value: Long, unit: jh.d_2): Long {
            // Only ordinals 2 to 6 have a multiplier, namely 1, 1000, 60000, 3600000 and 86400000.
            // Any other ordinal throws IllegalStateException before value is looked at.
            val ordinal = unit.ordinal
            val multiplier: Long
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                throw IllegalStateException("Wrong unit for millisMultiplier: $unit")
                            }
                            multiplier = 86400000L
                        } else {
                            multiplier = 3600000L
                        }
                    } else {
                        multiplier = 60000L
                    }
                } else {
                    multiplier = 1000L
                }
            } else {
                multiplier = 1L
            }
            if (value == 0L) {
                return 0L
            }
            // A value of 1 returns the multiplier, and a multiplier of 1 returns the value, both
            // only up to the cap.
            if (value == 1L) {
                if (multiplier <= 4611686018427387903L) {
                    return multiplier
                }
            } else if (multiplier == 1L) {
                if (value <= 4611686018427387903L) {
                    return value
                }
            } else {
                // The product needs at most as many bits as the two operands' bit lengths added
                // together. Under 63 bits it is below 2^62, so it cannot pass the cap. Example: 3
                // minutes gives 128 - 62 - 48 = 18 bits, so 180000 is returned.
                val bits = 128 - java.lang.Long.numberOfLeadingZeros(value) - java.lang.Long.numberOfLeadingZeros(multiplier)
                if (bits < 63) {
                    return value * multiplier
                }
                // At exactly 63 bits the product may or may not exceed the cap, so it is computed
                // and compared; more bits go straight to the cap.
                if (bits <= 63) {
                    val product = value * multiplier
                    if (product <= 4611686018427387903L) {
                        return product
                    }
                }
            }
            return 4611686018427387903L
        }

        /** Decodes [length] bytes of [data], downsampling to [maxSize] unless it is -1, and applies the EXIF rotation. */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeBitmap(length: Int, data: ByteArray, maxSize: Int): Bitmap {
            var rotation = 0
            val options: BitmapFactory.Options?
            if (maxSize != -1) {
                options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(data, 0, length, options)
                var max = Math.max(options.outWidth, options.outHeight)
                options.inJustDecodeBounds = false
                options.inSampleSize = 1
                while (max > maxSize) {
                    options.inSampleSize *= 2
                    max /= 2
                }
            } else {
                options = null
            }
            // The second decode uses the sample size found above, or decodes at full size when
            // options is null.
            val bitmap = BitmapFactory.decodeByteArray(data, 0, length, options)
            if (options != null) {
                options.inSampleSize = 1
            }
            // A null bitmap, returned for data BitmapFactory cannot read, becomes an exception
            // built by p2.K_2.a with the message "Could not decode image data".
            if (bitmap == null) {
                throw p2.K_2.a(IllegalStateException(), "Could not decode image data")
            }
            // The stream is closed by use once f2.g_2 has read it. Values of exif.c() not listed
            // below leave the bitmap unrotated.
            val exif = ByteArrayInputStream(data).use { stream -> f2.g_2(stream) }
            when (exif.c()) {
                3, 4 -> rotation = 180
                5, 8 -> rotation = 270
                6, 7 -> rotation = 90
                else -> {}
            }
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                // createBitmap returns a new rotated bitmap; for 90 and 270 its width and height
                // are swapped.
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }
            return bitmap
        }

        @JvmStatic
        fun logError(tag: String, message: String) {
            // Writes at error level under the prefixed tag from logTag.
            Log.e(logTag(tag), message)
        }

        @JvmStatic
        fun logError(tag: String, message: String, throwable: Throwable) {
            Log.e(logTag(tag), message, throwable)
        }

        @JvmStatic
        fun findParagraphByIndex(index: Int, paragraphs: List<*>): Int {
            // Binary search over paragraphs ordered by range, each treated as the half-open range
            // from b up to c; a hit returns its position. Example: ranges [0,5) and [5,12) with
            // index 7: probe 0 has c 5 <= 7 and moves right, then probe 1 holds 7 and returns 1.
            val lastEnd = (Mg.n_2.r0(paragraphs) as V0.r_2).c
            // An index beyond the last paragraph's c goes to b1.a_2.a with a message before the
            // search starts.
            if (index > (Mg.n_2.r0(paragraphs) as V0.r_2).c) {
                b1.a_2.a("Index $index should be less or equal than last line's end $lastEnd")
            }
            var high = paragraphs.size - 1
            var low = 0
            var found = 0
            while (true) {
                if (low > high) {
                    // When the search ends without a hit, found becomes -(low + 1), the insertion
                    // point encoded as in Collections.binarySearch, and the range check below then
                    // fails.
                    found = -(low + 1)
                    break
                }
                // ushr 1 halves low + high as unsigned, so the midpoint stays correct even if the
                // sum overflows Int.
                found = (low + high) ushr 1
                val paragraph = paragraphs[found] as V0.r_2
                val comparison: Int
                if (paragraph.b > index) {
                    comparison = 1
                } else if (paragraph.c <= index) {
                    comparison = -1
                } else {
                    comparison = 0
                }
                if (comparison < 0) {
                    low = found + 1
                    continue
                }
                if (comparison <= 0) {
                    break
                }
                high = found - 1
            }
            if (found >= 0 && found < paragraphs.size) {
                return found
            }
            b1.a_2.a(
                "Found paragraph index " + found + " should be in range [0, " + paragraphs.size +
                    ").\nDebug info: index=" + index + ", paragraphs=[" +
                    j1.a_2.b(paragraphs, null, V0.h_2.c, 31) + ']'
            )
            // found is returned after the b1.a_2.a call in every case where that call returns.
            return found
        }

        @JvmStatic
        fun findParagraphByLineIndex(lineIndex: Int, paragraphs: List<*>): Int {
            var high = paragraphs.size - 1
            var low = 0
            while (low <= high) {
                val middle = (low + high) ushr 1
                val paragraph = paragraphs[middle] as V0.r_2
                val comparison: Int
                if (paragraph.d > lineIndex) {
                    comparison = 1
                } else if (paragraph.e <= lineIndex) {
                    comparison = -1
                } else {
                    comparison = 0
                }
                if (comparison < 0) {
                    low = middle + 1
                    continue
                }
                if (comparison <= 0) {
                    return middle
                }
                high = middle - 1
            }
            return -(low + 1)
        }

        @JvmStatic
        fun findParagraphByY(paragraphs: ArrayList<*>, y: Float): Int {
            // y at or below 0 returns 0 without reading the list. The search below uses f as the
            // top of each paragraph and g as the limit below it.
            if (y <= 0.0f) {
                return 0
            }
            if (y >= (Mg.n_2.r0(paragraphs) as V0.r_2).g) {
                return com.bumptech.glide.c_2.E(paragraphs)
            }
            var high = paragraphs.size - 1
            var low = 0
            while (low <= high) {
                val middle = (low + high) ushr 1
                val paragraph = paragraphs[middle] as V0.r_2
                val comparison: Int
                if (paragraph.f > y) {
                    comparison = 1
                } else if (paragraph.g <= y) {
                    comparison = -1
                } else {
                    comparison = 0
                }
                if (comparison < 0) {
                    low = middle + 1
                    continue
                }
                if (comparison <= 0) {
                    return middle
                }
                high = middle - 1
            }
            return -(low + 1)
        }

        @JvmStatic
        fun forEachParagraphInRange(paragraphs: ArrayList<*>, range: Long, action: (V0.r_2) -> Unit) {
            // Starts at the paragraph holding the index V0.K_2.e(range) and walks forward until a
            // paragraph's b reaches V0.K_2.d(range), skipping paragraphs whose b equals c.
            // Example: with e giving 3 and d giving 9 over [0,5), [5,5), [5,12), [12,20), it
            // visits [0,5) and [5,12).
            var paragraphIndex = findParagraphByIndex(V0.K_2.e(range), paragraphs)
            val size = paragraphs.size
            while (paragraphIndex < size) {
                val paragraph = paragraphs[paragraphIndex] as V0.r_2
                if (paragraph.b >= V0.K_2.d(range)) {
                    break
                }
                if (paragraph.b != paragraph.c) {
                    action(paragraph)
                }
                paragraphIndex++
            }
        }

        /** Maps a font weight and style to a Typeface style constant. */
        @JvmStatic
        fun typefaceStyle(fontWeight: Z0.t_2, fontStyle: Int): Int {
            // The results match Typeface.NORMAL 0, BOLD 1, ITALIC 2 and BOLD_ITALIC 3. A weight
            // counts as bold when a() against Z0.t_2.d is non-negative, and fontStyle 1 is the
            // italic case.
            val isBold = fontWeight.a(Z0.t_2.d) >= 0
            val isItalic = fontStyle == 1
            if (isItalic && isBold) {
                return 3
            }
            if (isBold) {
                return 1
            }
            if (isItalic) {
                return 2
            }
            return 0
        }

        @JvmStatic
        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            val applicationContext = context.applicationContext
            if (applicationContext != null) {
                audioManager = null
            }
            val cached = audioManager
            if (cached != null) {
                return cached
            }
            // Only threads whose own Looper is not the main one use the executor path. The main
            // thread and threads without a Looper fetch the service directly.
            val myLooper = Looper.myLooper()
            if (myLooper != null && myLooper != Looper.getMainLooper()) {
                // Off the main thread the service is fetched on a background executor and awaited
                val condition = s2.f_2()
                s2.a_2.h().execute {
                    // The service is stored in audioManager before open(), so the caller waiting
                    // below reads it after the wait ends.
                    audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    condition.open()
                }
                condition.c()
                return audioManager!!
            }
            val systemService = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager = systemService
            return systemService
        }

        @JvmStatic
        val favoritesIcon: y0.f_2
            get() {
                // Built on first access and kept in favoritesIconCache, so later reads return the
                // same instance. The builder receives 41 for all four of its size and viewport
                // numbers.
                val cached = favoritesIconCache
                if (cached != null) {
                    return cached
                }
                val builder = y0.e_2("FavoritesFilled", 41.0f, 41.0f, 41.0f, 41.0f, 0L, 0, false, 224)
                val fill = s0.K_2(s0.m.d(0xFFFFFFFF))
                val intermediateCompose = s0.K_2(s0.m.d(0xFFFFFFFF))
                val path = V.i2_2.b(33.8789f, 20.4121f, 33.8929f, 20.3989f)
                path.i(33.9065f, 20.3853f)
                path.c(38.1909f, 16.1043f, 35.1672f, 8.3945f, 28.9371f, 8.3945f)
                path.c(26.6087f, 8.3945f, 24.7518f, 9.6264f, 23.3073f, 10.933f)
                path.c(22.5757f, 11.5947f, 21.9011f, 12.3209f, 21.2909f, 12.9943f)
                path.c(21.1631f, 13.1353f, 21.039f, 13.273f, 20.9178f, 13.4074f)
                path.c(20.8276f, 13.5075f, 20.739f, 13.6058f, 20.6518f, 13.7022f)
                path.c(20.5645f, 13.6057f, 20.4759f, 13.5073f, 20.3855f, 13.4071f)
                path.c(20.2644f, 13.2727f, 20.1403f, 13.1351f, 20.0125f, 12.9941f)
                path.c(19.4022f, 12.3207f, 18.7275f, 11.5945f, 17.9958f, 10.9329f)
                path.c(16.551f, 9.6263f, 14.694f, 8.3945f, 12.3655f, 8.3945f)
                path.c(6.0253f, 8.3945f, 3.1852f, 16.1727f, 7.4364f, 20.4238f)
                path.i(7.4502f, 20.4377f)
                path.i(7.4645f, 20.4512f)
                path.i(18.2433f, 30.6801f)
                path.c(19.594f, 31.9619f, 21.7117f, 31.9618f, 23.0622f, 30.6798f)
                path.i(33.8789f, 20.4121f)
                path.b()
                y0.e_2.b(
                    builder,
                    path.a,
                    0,
                    fill,
                    1.0f,
                    intermediateCompose,
                    1.0f,
                    3.00002f,
                    0,
                    0,
                    4.0f
                )
                val icon = builder.c()
                favoritesIconCache = icon
                return icon
            }

        /** Returns the cached item for [id], or loads it and caches the result. */
        @JvmStatic
        suspend fun loadItem(cache: EntityCache, id: String, load: suspend () -> Resource): Resource {
            // A hit returns Success(cached) without calling load.
            val cached = cache.items[id] as Item?
            if (cached != null) {
                return Success(cached)
            }
            val result = load()
            // Only a result whose value is an Item is cached: every Item in the list that
            // c_2.I(item) returns is stored under entry.id. Other results, failures included, pass
            // through unchanged and leave the cache as it was.
            val item = result.valueOrNull() as Item?
            if (item != null) {
                val items = com.bumptech.glide.c_2.I(item) as List<Item>
                for (entry in items) {
                    cache.items[entry.id] = entry
                }
            }
            return result
        }

        /** Returns a page from the cache when it holds the whole range, otherwise loads it and caches the result. */
        @JvmStatic
        suspend fun loadPage(cache: PageCache, id: String, page: Int, count: Int, loader: PageLoader): Resource {
            val logger = si.a_2.a
            logger.g("Shared")
            logger.a("Get page from cache: $id, page: $page, count: $count")
            val cachedPages = cache.pages[id] as CachedPages?
            var content: PagedContent?
            if (cachedPages != null) {
                // Pages are 1-based. Page 3 with count 20 over 50 cached items slices 40 to 50 and
                // returns those 10. Page 4 starts at 60, past the end, and goes to the loader, as
                // does page 0 with its negative start.
                val from = (page - 1) * count
                val items = cachedPages.items
                val to = Math.min(from + count, items.size)
                if (from >= 0 && from < items.size && to >= 0 && to <= items.size) {
                    val slice = items.subList(from, to)
                    // The cached total, pageCount and sections are reused with the requested page
                    // number.
                    content = PagedContent(cachedPages.total, cachedPages.pageCount, page, cachedPages.sections, slice)
                } else {
                    logger.g("Shared")
                    logger.a("Cached content unavailable for given range")
                    content = null
                }
                if (content != null) {
                    logger.g("Shared")
                    logger.a("Cached content unavailable for $id")
                }
            } else {
                content = null
            }
            if (content != null) {
                logger.g("Shared")
                logger.a("Paged content of $id returned from cache. Page: $page, count: $count")
                return Success(content)
            }
            // The loader runs on every cache miss, and its result is returned unchanged on all
            // paths.
            val result = loader.invoke()
            val loaded = result.valueOrNull() as PagedContent?
            if (loaded != null) {
                val pages = cache.pages
                val containsKey = pages.containsKey(id)
                val total = loaded.total
                val loadedPage = loaded.page
                val loadedItems = loaded.items
                if (!containsKey) {
                    val insertLogger = si.a_2.a
                    insertLogger.g("Shared")
                    insertLogger.a("Inserting data for $id; page: $loadedPage, count: ${loadedItems.size}")
                    // A first load stores a copy of the items, so later appends do not change the
                    // list the loader returned.
                    pages[id] = CachedPages(total, loaded.pageCount, ArrayList(loadedItems), loaded.sections)
                    return result
                }
                val existing = pages[id] as CachedPages?
                if (existing != null) {
                    val appendLogger = si.a_2.a
                    appendLogger.g("Shared")
                    appendLogger.a("Appending data for $id; page: $loadedPage, count: ${loadedItems.size}")
                    existing.total = total
                    // Later loads update total and append their items at the end in arrival order,
                    // so the slices taken above match page numbers only when pages arrive one
                    // after another.
                    existing.items.addAll(loadedItems)
                    return result
                }
            }
            return result
        }
    }
}
