/*
 * Groups unrelated UI helpers under one abstract class whose own members are view-drag callbacks
 * that subclasses implement. The companion holds static helpers of several kinds: an async Handler
 * factory, semantics and collection-info builders, route checks, a suspend media-item builder,
 * Compose screen functions, and packing of pairs of 32-bit values into one Long. Several helpers
 * depend on each other: keyEventToCode delegates to packIntPair, setCollectionInfo picks rows or
 * columns through isHorizontallyStacked, and ReorderableItemGrid shares one remembered item state
 * between its drag callbacks, its grid content and its sync effect. The two font fields are the
 * only mutable static state, and every caller shares them.
 */
package app.ui.util

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.core.os.bundleOf
import artwork.ArtworkRepository
import session.AuthState
import authflow.AuthEventCallbacks
import authscreen.AuthScreenContent
import browse.ContentStyle
import dragdrop.DragDropScrollEffect
import dragdrop.GridDragDropState
import emptystate.EmptyState
import grid.GridItemsContent
import grid.ListStateCallbacks
import grid.SyncItemsEffect
import home.HomeState
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import library.CollectionKind
import media.CategoryEntry
import media.FolderEntry
import media.MediaEntry
import media.PermalinkEntry
import metrics.CardMetrics
import navigation.TopLevelRoute
import scaffold.AppScaffold
import screens.HomeScreenContent
import screens.ScreenCallbacks
import surface.ScreenSurface
import theme.Dimensions
import theme.LocalDimensions

/**
 * Subclasses must implement capture, position-change, release, both clamps and the drag-state
 * callback; the open callbacks do nothing, and both range getters return 0 unless overridden.
 */
abstract class PlaybackUiUtils {

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}

    abstract fun tryCaptureView(pointerId: View, activePointerId: Int): Boolean
    abstract fun onViewPositionChanged(capturedView: View, left: Int, top: Int)
    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)
    open fun onEdgeTouched(edgeFlags: Int) {}
    open fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {}
    /**
     * With the default of 0 a subclass gets no horizontal range; the horizontal getter receives
     * the view, while the vertical getter takes no argument and so cannot vary per view.
     */
    open fun getViewHorizontalDragRange(pointerId: View): Int = 0
    open fun getViewVerticalDragRange(): Int = 0
    abstract fun clampViewPositionVertical(capturedView: View, top: Int): Int
    abstract fun clampViewPositionHorizontal(capturedView: View, left: Int): Int
    abstract fun onDragStateChanged(scopeMargin: Int)

    companion object {
        // Static and mutable, null until some caller assigns it; every user of the companion reads
        // the same value.
        @JvmField
        var systemFontFamily: y0.f_2? = null

        // Shares the storage rules of systemFontFamily: static, mutable and null until assigned.
        @JvmField
        var boldFontFamily: y0.f_2? = null

        // Creates a Handler whose messages are asynchronous. API 28 and later use the public
        // Handler.createAsync. Older levels reach the Handler(Looper, Callback, boolean)
        // constructor by reflection, because it is not part of the public SDK there, and pass true
        // for the async flag with a null callback.
        @JvmStatic
        fun createHandlerCompat(looper: Looper): Handler {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler.createAsync(looper)
            } else try {
                // Reflection is used only below API 28; getDeclaredConstructor matches the exact
                // parameter types Looper, Handler.Callback and the primitive boolean.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
                // If the constructor is missing, cannot be reached or cannot be instantiated, a
                // warning is logged and a plain synchronous Handler(looper) is returned, so the
                // caller still gets a working handler.
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                Handler(looper)
            } catch (e: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                Handler(looper)
            } catch (e: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                Handler(looper)
            } catch (e: InvocationTargetException) {
                // An exception thrown inside the constructor is unwrapped: a RuntimeException or
                // Error cause is rethrown as it is, and any other cause, null included, is wrapped
                // in a new RuntimeException.
                val cause = e.cause
                if (cause is RuntimeException) throw cause
                if (cause is Error) throw cause
                throw RuntimeException(cause)
            }
        }

        /** Ends writer groups until [index] lies inside the current parent group or the root is reached. */
        @JvmStatic
        fun endGroupsUntil(writer: Z.z0_2, applier: Z.c_2, index: Int) {
            while (true) {
                val parent = writer.v
                // The loop stops only when index lies strictly between writer.v and writer.u, or
                // when both writer.v and index are 0. For example, with v=3 and u=10, an index of
                // 5 returns at once, while an index of 3 or 10 ends another group first.
                if (index > parent && index < writer.u || parent == 0 && index == 0) {
                    return
                }
                writer.L()
                // applier.m runs only for groups where writer.w reports true for the current
                // writer.v, and it runs after writer.L and before writer.i.
                if (writer.w(writer.v)) {
                    applier.m()
                }
                writer.i()
            }
        }

        // Sets collection-item info on info only when all of these hold: the node has no S0.p_2.g
        // entry (if it has one, a ClassCastException is thrown), the node has a parent carrying
        // S0.p_2.e, the parent's S0.p_2.f value is absent or has both fields non-negative, and the
        // node has an S0.p_2.G entry.
        @JvmStatic
        fun setCollectionInfo(info: M1.k_2, node: S0.m) {
            if (node.i().a.g(S0.p_2.g) != null) {
                throw ClassCastException()
            }
            val parent = node.j()
            if (parent != null) {
                if (parent.i().a.g(S0.p_2.e) != null) {
                    val parentInfo = parent.i().a.g(S0.p_2.f) as S0.b_2?
                    if (parentInfo == null || parentInfo.a >= 0 && parentInfo.b >= 0) {
                        if (node.i().a.c(S0.p_2.G)) {
                            val selectableSiblings = ArrayList<S0.m>()
                            // indexBefore counts the siblings that have an S0.p_2.G entry and
                            // whose c.w() is smaller than this node's, which gives the node's
                            // zero-based position among those siblings.
                            val siblings = S0.m.h(4, parent)
                            val size = siblings.size
                            var indexBefore = 0
                            for (index in 0 until size) {
                                val sibling = siblings[index] as S0.m
                                if (sibling.i().a.c(S0.p_2.G)) {
                                    selectableSiblings.add(sibling)
                                    if (sibling.c.w() < node.c.w()) {
                                        indexBefore++
                                    }
                                }
                            }
                            if (selectableSiblings.isNotEmpty()) {
                                // Horizontal stacking puts the position in the column and keeps
                                // row 0; otherwise it goes in the row. For example, the second of
                                // three vertically stacked siblings gets row 1, column 0, and both
                                // spans are 1.
                                val horizontal = isHorizontallyStacked(selectableSiblings)
                                val rowIndex = if (horizontal) 0 else indexBefore
                                val columnIndex = if (horizontal) indexBefore else 0
                                // A missing S0.p_2.G value is treated as false before the cast to
                                // Boolean.
                                val selected = node.i().a.g(S0.p_2.G)
                                info.l(
                                    M1.j_2.a(rowIndex, 1, columnIndex, 1, false, (selected ?: false) as Boolean)
                                )
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun I3.Z0_2.reportError(errorMessage: CharSequence) {}

        // Builds the list of TopLevelRoute route strings on every call and checks for an exact,
        // case-sensitive match with the receiver.
        @JvmStatic
        fun String.isTopLevelRoute(): Boolean {
            return TopLevelRoute.entries.map { it.route }.contains(this)
        }

        // A null route is false. The four names listed match only exactly; any other route is
        // accepted only by its prefix. For example, "radio/12" is true, while "radio" and "Home"
        // are false.
        @JvmStatic
        fun isMainRoute(route: String?): Boolean {
            if (route != null) {
                when (route) {
                    "favorites", "offline", "search", "home" -> return true
                }
                return route.startsWith("radio/") || route.startsWith("podcast/")
            }
            return false
        }

        // Suspends while resolving artwork and returns the built object typed as Any. A
        // PermalinkEntry with a non-null parentId gets a composite id of parentId, a pipe, then
        // its permalink, so parent "home" and permalink "abc" give "home|abc". Every other entry,
        // and a permalink without a parent, uses mediaId().
        @JvmStatic
        suspend fun buildMediaItem(
            media: MediaEntry,
            artworkRepository: ArtworkRepository,
            parentId: String?,
            title: String?,
            contentStyle: ContentStyle?
        ): Any {
            val builder = p2.s_2()
            val mediaId = if (media is PermalinkEntry && parentId != null) {
                val mediaPermalink = media.mediaPermalink
                "$parentId|$mediaPermalink"
            } else {
                media.mediaId()
            }
            builder.a = mediaId
            val metadata = p2.F_2()
            metadata.a = title
            val artworkUrl = media.artworkUrl()
            // A missing artwork URL skips the repository. A failed resolveUri result becomes null
            // through getOrNull instead of throwing, so the item is built without artwork.
            val artworkUri: Uri? = if (artworkUrl == null) {
                null
            } else {
                artworkRepository.resolveUri(artworkUrl, true).getOrNull()
            }
            metadata.m = artworkUri
            // The playable content-style hint is 1 for LIST and 2 for GRID. With a null
            // contentStyle the extras stay null and no hint is sent.
            val extras: Bundle? = when (contentStyle) {
                null -> null
                ContentStyle.LIST -> bundleOf("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT" to 1)
                ContentStyle.GRID -> bundleOf("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT" to 2)
            }
            metadata.H = extras
            // Flag q is set only for folder and category entries, and flag r only for permalink
            // entries; no entry type sets both.
            metadata.q = media is FolderEntry || media is CategoryEntry
            metadata.r = media is PermalinkEntry
            builder.k = p2.G_2(metadata)
            return builder.a()
        }

        // Always throws. If pos is outside annotationId, reading the character throws
        // StringIndexOutOfBoundsException before the IllegalArgumentException message can be
        // built.
        @JvmStatic
        fun throwUnexpectedChar(pos: Int, annotationId: String, annotationPrefix: String) {
            throw IllegalArgumentException("Expected $annotationPrefix at index $pos, but was '${annotationId[pos]}'")
        }

        // Shows list in a grid that can be reordered by dragging, or an empty state when list has
        // no items. One remembered item state is created from the first list and shared by the
        // move callback, the drag-complete callback, the grid content and the sync effect. The
        // restart lambda at the end calls the function again with the same arguments.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun ReorderableItemGrid(
            modifier: l0.p_2,
            kind: CollectionKind,
            list: List<*>,
            innerPadding: G.j0_2,
            reorderEnabled: Boolean,
            onItemMoved: (Any?, Any?) -> Unit,
            onDeleteClicked: (Any?) -> Unit,
            onItemClick: (Any?) -> Unit,
            composer: Z.n_2,
            changed: Int
        ) {
            composer.Y(-1550287771)
            // Each tracked parameter adds one bit of a pair, the higher bit when its composer
            // check returns true: list 128/256, innerPadding 1024/2048, reorderEnabled 8192/16384,
            // onItemMoved 65536/131072, onDeleteClicked 524288/1048576, onItemClick
            // 4194304/8388608. modifier and kind are not tracked.
            val dirty = changed or (if (composer.h(list)) 256 else 128) or
                (if (composer.f(innerPadding)) 2048 else 1024) or
                (if (composer.g(reorderEnabled)) 16384 else 8192) or
                (if (composer.h(onItemMoved)) 131072 else 65536) or
                (if (composer.h(onDeleteClicked)) 1048576 else 524288) or
                (if (composer.h(onItemClick)) 8388608 else 4194304)
            // 0x492493 selects bit 0 and the lower bit of every pair, including bits 2 and 16,
            // which come only from changed. The second argument is false only when the masked
            // value is exactly 0x492492. When composer.N returns false, the else branch calls
            // composer.Q instead.
            if (composer.N(dirty and 1, (0x492493 and dirty) != 4793490)) {
                val empty = Z.k_2.a
                // Every remembered value follows the same steps: read it with composer.I, rebuild
                // it when it is Z.k_2.a or a tracked input changed, then store it with
                // composer.h0. itemsState is built only once, from the list seen on the first
                // pass.
                var rememberedItems = composer.I()
                if (rememberedItems === empty) {
                    rememberedItems = androidx.compose.runtime.d_2.j(list)
                    composer.h0(rememberedItems)
                }
                val itemsState = rememberedItems as Z.Z_2
                val gridState = J.A_2.a(composer)
                var rememberedOnMove = composer.I()
                if (rememberedOnMove === empty) {
                    rememberedOnMove = ListStateCallbacks(itemsState, 0)
                    composer.h0(rememberedOnMove)
                }
                val onMove = rememberedOnMove as (Any?, Any?) -> Unit
                // 0x70000 covers bits 65536, 131072 and 262144, so the value equals 131072 only
                // when the onItemMoved check chose its higher bit; a new onItemMoved lambda
                // therefore replaces the drag-complete callback.
                val itemMovedChanged = (dirty and 0x70000) == 131072
                var rememberedOnDragComplete = composer.I()
                if (itemMovedChanged || rememberedOnDragComplete === empty) {
                    rememberedOnDragComplete = ScreenCallbacks(11, onItemMoved, itemsState)
                    composer.h0(rememberedOnDragComplete)
                }
                val onDragComplete = rememberedOnDragComplete as (Any?, Any?) -> Unit
                var rememberedScope = composer.I()
                if (rememberedScope === empty) {
                    rememberedScope = Z.H_2.g(composer)
                    composer.h0(rememberedScope)
                }
                val scope = rememberedScope as CoroutineScope
                // The drag state is rebuilt when composer.f reports the grid state, and it takes
                // over the existing scope, move callback and drag-complete callback.
                val gridStateChanged = composer.f(gridState)
                var rememberedDragDropState = composer.I()
                if (gridStateChanged || rememberedDragDropState === empty) {
                    rememberedDragDropState = GridDragDropState(gridState, scope, onMove, onDragComplete)
                    composer.h0(rememberedDragDropState)
                }
                val dragDropState = rememberedDragDropState as GridDragDropState
                // The scroll effect is rebuilt when either the drag state or the grid state is
                // reported, and it is passed to Z.H_2.d together with dragDropState.
                val scrollEffectChanged = composer.h(dragDropState) or composer.f(gridState)
                var rememberedScrollEffect = composer.I()
                if (scrollEffectChanged || rememberedScrollEffect === empty) {
                    rememberedScrollEffect = DragDropScrollEffect(dragDropState, gridState, null)
                    composer.h0(rememberedScrollEffect)
                }
                Z.H_2.d(composer, rememberedScrollEffect as suspend CoroutineScope.() -> Unit, dragDropState)
                val isEmpty = list.isEmpty()
                if (isEmpty) {
                    composer.W(-838780561)
                    val emptyModifier = androidx.compose.foundation.layout.a_2
                        .n(l0.m.a, 0.0f, 0.0f, 0.0f, innerPadding.a(), 7)
                        .f(androidx.compose.foundation.layout.d_2.c)
                    val icon = u9.m.F()
                    val title = gh.B_2.x(2131886737, composer)
                    val message = gh.B_2.x(2131886523, composer)
                    val actionIcon = p9.l_2.A()
                    // Only ordinals 0 and 1 pick an action label; any other CollectionKind ordinal
                    // throws NoWhenBranchMatchedException.
                    val actionTextId = when (kind.ordinal) {
                        0 -> 2131886932
                        1 -> 2131886931
                        else -> throw NoWhenBranchMatchedException()
                    }
                    EmptyState(
                        emptyModifier, icon, title, message, null, gh.B_2.x(actionTextId, composer), actionIcon,
                        null, null, composer, 0, 400
                    )
                    composer.p(false)
                } else {
                    composer.W(-837918172)
                    val filledModifier = modifier.f(androidx.compose.foundation.layout.d_2.c)
                    val dimensions = LocalDimensions
                    var gridModifier = androidx.compose.foundation.layout.a_2
                        .m(filledModifier, (composer.j(dimensions) as Dimensions).screenPadding, 0.0f, 2)
                    // The drag-related wrapper from E0.E_2.a, built with dragDropState, is added
                    // only when reorderEnabled is true; otherwise the grid gets just the padded
                    // modifier.
                    if (reorderEnabled) {
                        gridModifier = E0.E_2.a(gridModifier, dragDropState, A.l_2(dragDropState, 6))
                    }
                    // The column width is the sum of two dimensions; for example, a cell minimum
                    // of 120 plus spacing of 8 gives 128.
                    val columns = J.a_2(
                        (composer.j(dimensions) as Dimensions).gridCellMinWidth +
                            (composer.j(dimensions) as Dimensions).itemSpacing
                    )
                    // The spacing between columns is screenPadding less CardMetrics.outerPadding;
                    // for example, 16 minus 4 gives 12.
                    val arrangement = G.k_2.g(
                        (composer.j(dimensions) as Dimensions).screenPadding - CardMetrics.outerPadding
                    )
                    val contentPadding = androidx.compose.foundation.layout.a_2.c(
                        0.0f,
                        (composer.j(dimensions) as Dimensions).itemSpacing,
                        innerPadding.a() + (composer.j(dimensions) as Dimensions).screenPadding,
                        5
                    )
                    // The content lambda is rebuilt when the drag state is reported or when the
                    // higher bit is set for reorderEnabled (mask 0xe000 equal to 16384),
                    // onItemClick (0x1c00000 equal to 8388608) or onDeleteClicked (0x380000 equal
                    // to 1048576).
                    val contentChanged = composer.h(dragDropState) or ((0xe000 and dirty) == 16384) or
                        ((0x1c00000 and dirty) == 8388608) or ((0x380000 and dirty) == 1048576)
                    var rememberedContent = composer.I()
                    if (contentChanged || rememberedContent === empty) {
                        rememberedContent = GridItemsContent(
                            itemsState, dragDropState, reorderEnabled, onItemClick, onDeleteClicked
                        )
                        composer.h0(rememberedContent)
                    }
                    a.a_2.h(
                        columns, gridModifier, gridState, contentPadding, arrangement, null, null, false, null,
                        rememberedContent as (Any?) -> Unit, composer, 0, 976
                    )
                    composer.p(false)
                }
                // The sync effect is rebuilt whenever the list check is true, and it receives the
                // new list together with the shared itemsState.
                val listChanged = composer.h(list)
                var rememberedSyncEffect = composer.I()
                if (listChanged || rememberedSyncEffect === empty) {
                    rememberedSyncEffect = SyncItemsEffect(list, itemsState, null)
                    composer.h0(rememberedSyncEffect)
                }
                Z.H_2.d(composer, rememberedSyncEffect as suspend CoroutineScope.() -> Unit, list)
            } else {
                composer.Q()
            }
            // The lambda stored in scope.d calls the function again with the same arguments and
            // with bit 0 of changed set, and that bit is the first argument passed to composer.N.
            val scope = composer.r()
            if (scope != null) {
                scope.d = { restartComposer: Z.n_2, _: Int ->
                    ReorderableItemGrid(
                        modifier, kind, list, innerPadding, reorderEnabled, onItemMoved, onDeleteClicked,
                        onItemClick, restartComposer, changed or 1
                    )
                }
            }
        }

        // Puts high in the upper 32 bits and leaves the lower 32 bits at 0. For example, 1 gives
        // 4294967296 and -1 gives 0xFFFFFFFF00000000.
        @JvmStatic
        fun packIntPair(high: Int): Long {
            return (high.toLong() shl 32) or (0.toLong() and 0xffffffffL)
        }

        // Wraps HomeScreenContent in ScreenSurface. Its dirty bits use pairs 2/4 up to
        // 524288/1048576 for the seven parameters in order, and 0x92493 against 599186 (0x92492)
        // gives the same check as in ReorderableItemGrid.
        @JvmStatic
        fun HomeScreen(
            state: HomeState,
            innerPadding: G.j0_2,
            eventHandler: (Any?) -> Unit,
            onNavigateToPlayer: () -> Unit,
            onNavigateToAuth: () -> Unit,
            onNavigateToPodcast: (Any?) -> Unit,
            onNavigateToHomePodcasts: () -> Unit,
            composer: Z.n_2,
            changed: Int
        ) {
            composer.Y(1672255393)
            val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.f(innerPadding)) 32 else 16) or
                (if (composer.h(eventHandler)) 256 else 128) or (if (composer.h(onNavigateToPlayer)) 2048 else 1024) or
                (if (composer.h(onNavigateToAuth)) 16384 else 8192) or
                (if (composer.h(onNavigateToPodcast)) 131072 else 65536) or
                (if (composer.h(onNavigateToHomePodcasts)) 1048576 else 524288)
            if (composer.N(dirty and 1, (0x92493 and dirty) != 599186)) {
                ScreenSurface(
                    null, 0L, null,
                    h0.d_2.e(
                        1507223388,
                        HomeScreenContent(
                            state, innerPadding, onNavigateToPodcast, eventHandler, onNavigateToPlayer,
                            onNavigateToHomePodcasts, onNavigateToAuth
                        ),
                        composer
                    ),
                    composer, 3072, 7
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = { restartComposer: Z.n_2, _: Int ->
                    HomeScreen(
                        state, innerPadding, eventHandler, onNavigateToPlayer, onNavigateToAuth,
                        onNavigateToPodcast, onNavigateToHomePodcasts, restartComposer, changed or 1
                    )
                }
            }
        }

        // Lays out a row with an optional icon followed by label text. Bit 4 of defaults marks
        // painter as defaulted; a defaulted painter adds 0x1b0 to the dirty bits, and the restart
        // lambda passes defaults back unchanged.
        @JvmStatic
        fun SectionLabel(
            label: String,
            modifier: l0.m?,
            painter: x0.b_2?,
            adaptiveStyle: Boolean,
            composer: Z.n_2,
            changed: Int,
            defaults: Int
        ) {
            composer.Y(-979184785)
            val dirtyLabel = changed or (if (composer.f(label)) 4 else 2)
            // The modifier pair is always set to 0x30 without any composer check.
            val dirtyWithModifier = dirtyLabel or 0x30
            val painterDefaulted = defaults and 4
            val dirtyWithPainter: Int
            var painterValue: x0.b_2?
            if (painterDefaulted != 0) {
                dirtyWithPainter = dirtyLabel or 0x1b0
                painterValue = painter
            } else {
                painterValue = painter
                dirtyWithPainter = dirtyWithModifier or (if (composer.h(painter)) 256 else 128)
            }
            val dirty = dirtyWithPainter or (if (composer.g(adaptiveStyle)) 2048 else 1024)
            val resolvedModifier: l0.m?
            if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
                resolvedModifier = l0.m.a
                if (painterDefaulted != 0) {
                    painterValue = null
                }
                val rowModifier = androidx.compose.foundation.layout.d_2.b(resolvedModifier, 1.0f)
                val verticalAlignment = l0.c_2.s
                val dimensions = LocalDimensions
                // The gap between children is a quarter of iconSize; for example, 24 gives 6.
                val measurePolicy = G.o0_2.a(
                    G.k_2.g((composer.j(dimensions) as Dimensions).iconSize / 4), verticalAlignment, composer, 48
                )
                val compositeKeyHash = composer.P
                val localMap = composer.l()
                val materializedModifier = l0.a_2.c(composer, rowModifier)
                val nodeFactory = K0.j_2.b
                composer.a0()
                if (composer.O) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, K0.j_2.g, measurePolicy)
                Z.b_2.i(composer, K0.j_2.f, localMap)
                val setCompositeKeyHash = K0.j_2.i
                if (composer.O || composer.I() != compositeKeyHash) {
                    wh.b_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Z.b_2.i(composer, K0.j_2.d, materializedModifier)
                // The icon is drawn only when a painter remains after defaulting, at half of
                // iconSize with an empty content description. Both branches open and close a group
                // with composer.W and composer.p, so the group structure is the same whether or
                // not an icon is drawn.
                if (painterValue != null) {
                    composer.W(1017055800)
                    a.a_2.f(
                        painterValue, "",
                        androidx.compose.foundation.layout.d_2.j(
                            resolvedModifier, (composer.j(dimensions) as Dimensions).iconSize / 2
                        ),
                        null, null, 0.0f, composer, ((dirty shr 6) and 0xe) or 0x30, 120
                    )
                    composer.p(false)
                } else {
                    composer.W(1017241583)
                    composer.p(false)
                }
                val usePrimaryStyle: Boolean
                // Without adaptiveStyle the primary style e is always used. With it, the class
                // derived from screenWidthDp and screenHeightDp selects style e only when its
                // field a equals 2, and style f otherwise.
                if (!adaptiveStyle) {
                    composer.W(1017327752)
                    composer.p(false)
                    usePrimaryStyle = true
                } else {
                    composer.W(-1629749411)
                    val configuration = composer.j(AndroidCompositionLocals_androidKt.a) as Configuration
                    val windowSizeClass = vd.z_2.a(
                        a.b_2.d(configuration.screenWidthDp.toFloat(), configuration.screenHeightDp.toFloat())
                    )
                    usePrimaryStyle = windowSizeClass.a == 2
                    composer.p(false)
                }
                val textStyle: V0.L_2
                if (usePrimaryStyle) {
                    composer.W(-1629746175)
                    textStyle = (composer.j(V.V2_2.a) as V.U2_2).e
                    composer.p(false)
                } else {
                    composer.W(-1629744096)
                    textStyle = (composer.j(V.V2_2.a) as V.U2_2).f
                    composer.p(false)
                }
                V.N2_2.b(
                    label, null, (composer.j(V.L_2.a) as V.J_2).b, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    textStyle, composer, dirty and 0xe, 0, 65530
                )
                composer.p(true)
            } else {
                composer.Q()
                resolvedModifier = modifier
            }
            val finalPainter = painterValue
            val scope = composer.r()
            if (scope != null) {
                scope.d = { restartComposer: Z.n_2, _: Int ->
                    SectionLabel(label, resolvedModifier, finalPainter, adaptiveStyle, restartComposer, changed or 1, defaults)
                }
            }
        }

        /** Builds the semantics node of [layoutNode] from its first semantics modifier node. */
        @JvmStatic
        fun semanticsNodeOf(layoutNode: K0.I_2, mergingEnabled: Boolean): S0.m {
            val head = layoutNode.N.f as l0.o_2
            var node: l0.o_2? = head
            var found: l0.o_2? = null
            if ((head.d and 8) != 0) {
                search@ while (node != null) {
                    if ((node.c and 8) != 0) {
                        var current: l0.o_2? = node
                        var stack: b0.e_2? = null
                        while (current != null) {
                            if (current is K0.x0_2) {
                                found = current
                                break@search
                            }
                            // For example, with two matching children A and B: A becomes current
                            // first, then the second match pushes A and B and sets current to
                            // null, and because count is 2 the walk continues from
                            // K0.f_2.f(stack).
                            if ((current.c and 8) != 0 && current is K0.n_2) {
                                var child: l0.o_2? = current.x
                                var count = 0
                                while (child != null) {
                                    if ((child.c and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) {
                                                stack = b0.e_2(arrayOfNulls<l0.o_2>(16))
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.n
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = K0.f_2.f(stack)
                        }
                    }
                    if ((node.d and 8) == 0) {
                        break
                    }
                    node = node.n
                }
            }
            // The first K0.x0_2 found is used whatever it reports; if none is found, checkNotNull
            // throws IllegalStateException. A null layoutNode.x() is replaced with a new S0.j_2.
            val owner = checkNotNull(found).a_4
            val config = layoutNode.x() ?: S0.j_2()
            return S0.m(owner, mergingEnabled, layoutNode, config)
        }

        // Shows the auth content inside AppScaffold and passes stateEvents to gh.B_2.c together
        // with a close callback. Its dirty pairs follow the same 2/4 to 524288/1048576 layout as
        // HomeScreen.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun AuthScreen(
            state: AuthState,
            stateEvents: Flow<*>,
            eventHandler: (Any?) -> Unit,
            onCloseAuthFlow: () -> Unit,
            navigateToTermsOfUse: () -> Unit,
            navigateToPrivacyPolicy: () -> Unit,
            onBackPressed: () -> Unit,
            composer: Z.n_2,
            changed: Int
        ) {
            composer.Y(-1647313736)
            val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.h(stateEvents)) 32 else 16) or
                (if (composer.h(eventHandler)) 256 else 128) or (if (composer.h(onCloseAuthFlow)) 2048 else 1024) or
                (if (composer.h(navigateToTermsOfUse)) 16384 else 8192) or
                (if (composer.h(navigateToPrivacyPolicy)) 131072 else 65536) or
                (if (composer.h(onBackPressed)) 1048576 else 524288)
            if (composer.N(dirty and 1, (0x92493 and dirty) != 599186)) {
                // (dirty shr 15) and 0x70 moves onBackPressed's pair into bits 16/32; for example,
                // 1048576 shifted right by 15 gives 32. The 0x30000000 is always added on top.
                AppScaffold(
                    null, onBackPressed, 0L, 0L, null, null, null, null,
                    h0.d_2.e(
                        1855301149,
                        AuthScreenContent(state, eventHandler, navigateToTermsOfUse, navigateToPrivacyPolicy, 0),
                        composer
                    ),
                    composer, ((dirty shr 15) and 0x70) or 0x30000000, 509
                )
                // 0x1c00 equals 2048 only when onCloseAuthFlow chose its higher bit, and only
                // then, or on the first pass, is AuthEventCallbacks rebuilt with the new callback.
                val closeChanged = (dirty and 0x1c00) == 2048
                var rememberedOnEvent = composer.I()
                if (closeChanged || rememberedOnEvent === Z.k_2.a) {
                    rememberedOnEvent = AuthEventCallbacks(2, onCloseAuthFlow)
                    composer.h0(rememberedOnEvent)
                }
                // (dirty shr 3) and 0xe moves stateEvents' pair from 16/32 down to 2/4; for
                // example, 32 shifted right by 3 gives 4.
                gh.B_2.c(stateEvents, rememberedOnEvent as (Any?) -> Unit, composer, (dirty shr 3) and 0xe)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = { restartComposer: Z.n_2, _: Int ->
                    AuthScreen(
                        state, stateEvents, eventHandler, onCloseAuthFlow, navigateToTermsOfUse,
                        navigateToPrivacyPolicy, onBackPressed, restartComposer, changed or 1
                    )
                }
            }
        }

        // Checks a parameter only when its group in changed is still zero (masks 6, 0x30, 0x180),
        // and otherwise keeps the caller's bits. Restart goes through T.f_2 rather than a lambda.
        @JvmStatic
        fun SelectionHandle(isStartHandle: Boolean, direction: g1.j_2, manager: T.U_2, composer: Z.n_2, changed: Int) {
            composer.Y(-1344558920)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.g(isStartHandle)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(direction)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(manager)) 256 else 128)
            }
            if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                // startFlag is 4 only when the isStartHandle check chose its higher bit. Together
                // with the manager check, this decides whether the remembered T.M_2 and T.V_2
                // objects are rebuilt.
                val startFlag = dirty and 0xe
                val positionChanged = (startFlag == 4) or composer.f(manager)
                var rememberedPosition = composer.I()
                val empty = Z.k_2.a
                if (positionChanged || rememberedPosition === empty) {
                    rememberedPosition = T.M_2(manager, isStartHandle)
                    composer.h0(rememberedPosition)
                }
                val offsetProvider = rememberedPosition as P.s0_2
                val observerChanged = (startFlag == 4) or composer.h(manager)
                var rememberedObserver = composer.I()
                if (observerChanged || rememberedObserver === empty) {
                    rememberedObserver = T.V_2(manager, isStartHandle)
                    composer.h0(rememberedObserver)
                }
                val dragObserver = rememberedObserver as T.m
                val collapsed = V0.K_2.f(manager.m().b)
                // The start handle reads the upper 32 bits of manager.m().b and the end handle the
                // lower 32. For example, a packed value of (3 shl 32) or 7 gives 3 for the start
                // handle and 7 for the end.
                val offset = (if (isStartHandle) manager.m().b shr 32 else manager.m().b and 0xffffffffL).toInt()
                val textState = manager.d
                // lineHeight stays 0 unless there is a text state and a layout result, the offset
                // is non-negative, the text is not empty, and the offset is at most paragraph.c
                // for its line.
                var lineHeight = 0.0f
                if (textState != null) {
                    val layoutResult = textState.d()
                    if (layoutResult != null) {
                        val textLayout = layoutResult.a
                        if (offset >= 0 && textLayout.a.a.b.length != 0) {
                            val paragraph = textLayout.b
                            // The line from paragraph.d is clamped to at most both paragraph.b - 1
                            // and paragraph.f - 1, so an offset past the end still maps to an
                            // existing line.
                            val line = min(paragraph.d(offset), min(paragraph.b - 1, paragraph.f - 1))
                            if (offset <= paragraph.c(line, false)) {
                                paragraph.m(line)
                                val paragraphs = paragraph.h
                                val info = paragraphs[q2.b_2.s(line, paragraphs)] as V0.r_2
                                val localLine = line - info.d
                                val textParagraph = info.a.d
                                lineHeight = textParagraph.e(localLine) - textParagraph.g(localLine)
                            }
                        }
                    }
                }
                val handlerChanged = composer.h(offsetProvider)
                var rememberedHandler = composer.I()
                if (handlerChanged || rememberedHandler === empty) {
                    rememberedHandler = A.l_2(offsetProvider, 5)
                    composer.h0(rememberedHandler)
                }
                p9.l_2.i(
                    dragObserver, isStartHandle, direction, collapsed, 0L, lineHeight,
                    E0.E_2.a(l0.m.a, offsetProvider, rememberedHandler as PointerInputEventHandler),
                    composer, (dirty shl 3) and 0x3f0
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = T.f_2(isStartHandle, direction, manager, changed)
            }
        }

        // Reads an int marker first. A non-zero marker lets creator read the value from the same
        // parcel; zero returns null and reads nothing more, so the writer must write the marker in
        // the same position.
        @JvmStatic
        fun Parcel.readNullableParcelable(creator: Parcelable.Creator<*>): Any? {
            return if (readInt() != 0) {
                creator.createFromParcel(this)
            } else {
                null
            }
        }

        // Goes through measurables in order and attaches each one, and the helper's i0 when there
        // is one, to the widget that state.a returns for its layout id; an empty list does
        // nothing.
        @JvmStatic
        fun buildMapping(state: n1.p_2, measurables: List<*>) {
            val lastIndex = measurables.size - 1
            if (lastIndex >= 0) {
                var index = 0
                while (true) {
                    val next = index + 1
                    val measurable = measurables[index] as I0.J_2
                    var layoutId = androidx.compose.ui.layout.a_2.a(measurable)
                    // A measurable without a layout id throws NullPointerException if its parent
                    // data is an n1.j_2; otherwise a new md.h_2 object is used as the id for the
                    // state.a lookup.
                    if (layoutId == null) {
                        val parentData = measurable.z()
                        if ((parentData as? n1.j_2) != null) {
                            throw NullPointerException()
                        }
                        layoutId = md.h_2()
                    }
                    val widget = state.a(layoutId)
                    if (widget != null) {
                        widget.J = measurable
                        val helper = widget.K
                        if (helper != null) {
                            helper.i0 = measurable
                        }
                    }
                    val hasConstraintParentData = measurable.z() is n1.j_2
                    if (next > lastIndex) {
                        return
                    }
                    index = next
                }
            }
        }

        /** True when the summed distances between neighbouring centers are wider than they are tall. */
        @JvmStatic
        fun isHorizontallyStacked(nodes: ArrayList<S0.m>): Boolean {
            if (nodes.size >= 2) {
                val distances: List<r0.b_2>
                if (nodes.size <= 1) {
                    distances = emptyList()
                } else {
                    val offsets = ArrayList<r0.b_2>()
                    var previous = nodes[0]
                    val last = nodes.lastIndex
                    var index = 0
                    while (index < last) {
                        index++
                        val current = nodes[index]
                        // Each center is packed as x in the upper 32 bits and y in the lower 32
                        // bits, both as float bits; every absolute difference is packed back the
                        // same way into r0.b_2.
                        val dx = abs(
                            Float.fromBits((previous.e().b() shr 32).toInt()) -
                                Float.fromBits((current.e().b() shr 32).toInt())
                        )
                        val dy = abs(
                            Float.fromBits((previous.e().b() and 0xffffffffL).toInt()) -
                                Float.fromBits((current.e().b() and 0xffffffffL).toInt())
                        )
                        offsets.add(r0.b_2((dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL)))
                        previous = current
                    }
                    distances = offsets
                }
                val total: Long
                if (distances.size == 1) {
                    total = distances.first().a
                } else {
                    if (distances.isEmpty()) {
                        j1.a_2.c("Empty collection can't be reduced.")
                    }
                    var sum = distances.first()
                    for (index in 1..distances.lastIndex) {
                        sum = r0.b_2(r0.b_2.h(sum.a, distances[index].a))
                    }
                    total = sum.a
                }
                val width = Float.fromBits((total shr 32).toInt())
                if (!(Float.fromBits((total and 0xffffffffL).toInt()) < width)) {
                    return false
                }
            }
            return true
        }

        // Remembers a state that starts at false, plus an E.p_2 effect built once from
        // interactionSource and that state; the effect is launched through Z.H_2.d with
        // interactionSource, and the same state object is returned on every pass.
        @JvmStatic
        fun collectInteractionState(interactionSource: E.k_2, composer: Z.n_2): Z.Z_2 {
            var rememberedState = composer.I()
            val empty = Z.k_2.a
            if (rememberedState === empty) {
                rememberedState = androidx.compose.runtime.d_2.j(false)
                composer.h0(rememberedState)
            }
            val interactionState = rememberedState as Z.Z_2
            var rememberedEffect = composer.I()
            if (rememberedEffect === empty) {
                rememberedEffect = E.p_2(interactionSource, interactionState, null)
                composer.h0(rememberedEffect)
            }
            @Suppress("UNCHECKED_CAST")
            Z.H_2.d(composer, rememberedEffect as suspend CoroutineScope.() -> Unit, interactionSource)
            return interactionState
        }

        // Puts the key code in the upper 32 bits with zero below; for example, KEYCODE_ENTER (66)
        // gives 66 shl 32, which is 283467841536.
        @JvmStatic
        fun keyEventToCode(ke: KeyEvent): Long = packIntPair(ke.keyCode)

        // ACTION_DOWN maps to 2 and ACTION_UP to 1; any other action, such as ACTION_MULTIPLE,
        // maps to 0.
        @JvmStatic
        fun keyActionType(ke: KeyEvent): Int = when (ke.action) {
            KeyEvent.ACTION_DOWN -> 2
            KeyEvent.ACTION_UP -> 1
            else -> 0
        }

        // Takes the lower 32 bits of the packed value when the orientation is Vertical and the
        // upper 32 bits otherwise; for example, (5 shl 32) or 9 gives 9 for vertical and 5 for
        // horizontal.
        @JvmStatic
        fun mainAxisPosition(itemInfo: L.x_2): Int {
            return (if (itemInfo.e == C.t0_2.Vertical) itemInfo.e() and 0xffffffffL else itemInfo.e() shr 32).toInt()
        }

        /** Finds the first semantics modifier node of [layoutNode] that merges its descendants. */
        @JvmStatic
        fun findMergingSemanticsNode(layoutNode: K0.I_2): K0.x0_2? {
            val head = layoutNode.N.f as l0.o_2
            var node: l0.o_2? = head
            var found: l0.o_2? = null
            if ((head.d and 8) != 0) {
                search@ while (node != null) {
                    if ((node.c and 8) != 0) {
                        var current: l0.o_2? = node
                        var stack: b0.e_2? = null
                        while (current != null) {
                            if (current is K0.x0_2) {
                                // Unlike semanticsNodeOf, a K0.x0_2 is accepted only when s0() is
                                // true. A rejected one is not searched further, because the
                                // delegate walk below is an else branch.
                                if (current.s0()) {
                                    found = current
                                    break@search
                                }
                            } else if ((current.c and 8) != 0 && current is K0.n_2) {
                                var child: l0.o_2? = current.x
                                var count = 0
                                while (child != null) {
                                    if ((child.c and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) {
                                                stack = b0.e_2(arrayOfNulls<l0.o_2>(16))
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.n
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = K0.f_2.f(stack)
                        }
                    }
                    if ((node.d and 8) == 0) {
                        break
                    }
                    node = node.n
                }
            }
            // Returns null when no node matches instead of throwing.
            return found as K0.x0_2?
        }

        // Reads the handle position from manager.l as x in the upper and y in the lower 32 float
        // bits, and returns true only when both lie inside the bounds, edges included. For
        // example, bounds (0, 0, 100, 50) accept (100, 50). A missing text state or missing
        // coordinates returns false.
        @JvmStatic
        fun isHandleInVisibleBounds(manager: T.U_2, isStartHandle: Boolean): Boolean {
            val textState = manager.d
            if (textState != null) {
                val coordinates = textState.c()
                if (coordinates != null) {
                    val bounds = xh.d_2.A(coordinates)
                    val position = manager.l(isStartHandle)
                    val x = Float.fromBits((position shr 32).toInt())
                    if (bounds.a <= x && x <= bounds.c) {
                        val y = Float.fromBits((position and 0xffffffffL).toInt())
                        if (bounds.b <= y && y <= bounds.d) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        // The new iterator is passed to qi.g_2.z twice, and the result is stored in its d field
        // before the iterator is returned.
        @JvmStatic
        fun sequenceIterator(block: (Any?, Any?) -> Any?): hh.g_2 {
            val iterator = hh.g_2()
            iterator.d = qi.g_2.z(block, iterator, iterator)
            return iterator
        }

        // Replaces every slash with a backtick; for example, "a/b/c" becomes "a`b`c". A backtick
        // already in the input cannot be told apart afterwards.
        @JvmStatic
        fun encodePathSeparators(remaining: String): String = remaining.replace('/', '`')

        // Subtracts inset from both packed floats and clamps each at 0; for example, width 10 and
        // height 3 with inset 4 give 6 and 0. A negative inset makes both larger.
        @JvmStatic
        fun insetBounds(bounds: Long, inset: Float): Long {
            val scaleBorder = max(0f, Float.fromBits((bounds shr 32).toInt()) - inset)
            val scaleBorder1 = max(0f, Float.fromBits((bounds and 0xffffffffL).toInt()) - inset)
            return (scaleBorder.toRawBits().toLong() shl 32) or (scaleBorder1.toRawBits().toLong() and 0xffffffffL)
        }

        // Hands the entries to action in batches of up to 999; for example, 2000 entries give
        // batches of 999, 999 and 2, and an empty map calls action zero times. The same map is
        // cleared after each full batch, so action must not keep a reference to it.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <X> forEachInChunks(input: HashMap<String, X>, action: (HashMap<String, X>) -> Unit) {
            val attrs = HashMap<String, X>(999)
            var accumulator = 0
            for (record: String in input.keys) {
                attrs[record] = input[record] as X
                accumulator++
                if (accumulator == 999) {
                    action(attrs)
                    attrs.clear()
                    accumulator = 0
                }
            }
            if (accumulator > 0) {
                action(attrs)
            }
        }

        // Takes bytes of value from the most significant end, at shifts (7 - from) * 8 down to (8
        // - to) * 8, which makes to - from bytes. Each byte indexes ih.d_2.a in the range 0 to
        // 255, and each entry is written as two bytes, high then low, starting at fromIndex. For
        // example, from=6 and to=8 write four bytes. When 8 - to exceeds 7 - from, nothing is
        // written.
        @JvmStatic
        fun writeEncodedBytes(
            value: Long,
            bytes: ByteArray,
            fromIndex: Int,
            from: Int,
            to: Int
        ) {
            var index = fromIndex
            var iStart = 7 - from
            val xIterator = 8 - to
            if (xIterator <= iStart) {
                while (true) {
                    val shift = iStart shl 3
                    val b = ((value shr shift) and 0xffL).toInt()
                    val encodedByte = ih.d_2.a[b]
                    (index++).let { bytes[it] = (encodedByte shr 8).toByte() }
                    (index++).let { bytes[it] = encodedByte.toByte() }
                    if (iStart == xIterator) {
                        break
                    }
                    iStart--
                }
            }
        }
    }
}
