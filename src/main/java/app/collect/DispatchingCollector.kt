/*
 * Routes every value from an upstream flow through one emit method that chooses a branch by the
 * integer kind given at construction, then reads delegate and state by casting them to the types
 * that branch expects. Most branches convert the value and pass the result to delegate as a
 * FlowCollector. Others update shared state in place, such as a download-state map, an index or
 * counter held in a Ref.IntRef, an adapter status map or objects held by the delegate. Because
 * every cast is unchecked until it runs, the kind, delegate and state must match the branch that
 * will handle them.
 */
package app.collect

import M3.E0_2
import M3.F0_2
import M3.H_2
import M3.K0_2
import M3.U_2
import M3.w0_2
import M3.x_2
import M3.y_2
import Z.H0_2
import android.util.Log
import app.account.AccessTokenResponse
import app.account.SubscriptionInfo
import app.ads.AdapterStatusMap
import app.catalog.Country
import app.catalog.PermalinkFeed
import category.CategoryStateMapper
import category.CategoryViewModel
import chapters.SoftDeletedChapterCleaner
import app.downloads.DownloadSyncContext
import app.episodes.ParentFilter
import app.events.EventDispatcher
import app.events.EventSnapshot
import app.install.EmptyString
import app.install.InstallerContext
import app.install.NonEmptyString
import app.items.ChapterItem
import app.items.EpisodeItem
import app.items.ListItem
import app.listing.PageEventHandler
import logging.AppLog
import app.offline.DownloadState
import app.offline.OfflineChapter
import app.offline2.KeyedItem
import app.paging.PagingFlowFunction
import app.params.ParamsMap
import app.podcast.chapters.ChapterPlaybackRepository
import app.profile.ProviderStateContinuation
import app.provider.ActiveState
import app.provider.InactiveState
import app.remote.ChapterInfo
import app.remote.RemoteItemDetail
import app.response.ResponseHolder
import app.response.ResponseItem
import app.results.ResultFlowContext
import app.session.ActiveSession
import app.widget.CountryPagerContext
import app.widget.RadioPagerContext
import com.soltebex.models.BlueStackAdapterStatus
import com.soltebex.models.BlueStackInitializationStatus
import com.soltebex.util.MNGDebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.jvm.internal.Ref

// Flow collector whose behaviour is selected by [kind]; each kind handles a different upstream.
class DispatchingCollector(val kind: Int, val delegate: Any?, val state: Any?) : FlowCollector<Any?> {

    /**
     * Fixes kind 7, so each emitted value is passed through its b method with the predicate and
     * the result goes to the given collector.
     */
    constructor(collector: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) : this(7, collector, predicate)

    /**
     * Fixes kind 3, so lastIndex carries the highest index forwarded so far across calls to emit.
     */
    constructor(collector: FlowCollector<Any?>, lastIndex: Ref.IntRef) : this(3, collector, lastIndex)

    // Forwards the value only when its index is higher than the last one forwarded.
    suspend fun emitIfIncreased(indexed: IndexedValue<Any?>) {
        // With a last forwarded index of 2, index 3 is emitted and stored, and a later 3 or 1 is
        // dropped. The index is stored only after emit returns, so a throwing emit leaves it
        // unchanged.
        if (indexed.index > (this.state as Ref.IntRef).element) {
            (this.delegate as FlowCollector<Any?>).emit(indexed.value)
            (this.state as Ref.IntRef).element = indexed.index
        }
    }

    /**
     * Reloads the player's media source when the chapter it is playing becomes downloaded, by
     * comparing each chapter with the state recorded on the previous call.
     */
    suspend fun updateDownloadStates(chapters: List<OfflineChapter>) {
        // Holds the downloaded flag seen for each chapter id on the previous call, and is updated
        // in place so the next call compares against it.
        val previousDownloadStates = this.delegate as HashMap<String, Boolean>
        val podcastDownloadMonitor = this.state as DownloadSyncContext
        for (currentChapter in chapters) {
            // Only a recorded false followed by true triggers a reload. A chapter seen for the
            // first time reads as null and never triggers, so it is only recorded.
            if (previousDownloadStates[currentChapter.id] == false && currentChapter.isDownloaded) {
                val newCoroutine = podcastDownloadMonitor.player
                // The current media item is read on the player's own dispatcher before its id is
                // compared with the chapter id.
                val newDownloadedEpisode = withContext(newCoroutine.dispatcher) {
                    newCoroutine.currentMediaItem()
                }
                if (newDownloadedEpisode?.a == currentChapter.id) {
                    podcastDownloadMonitor.player.reloadMediaSource()
                }
            }
            // Recorded for every chapter, whether or not a reload happened.
            previousDownloadStates[currentChapter.id] = currentChapter.isDownloaded
        }
    }

    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                val params = value as ParamsMap
                // The id is read from the params and cast to String, so a missing or non-string
                // entry fails here.
                val id = params.get(ParamKey.id) as String
                (this.delegate as FlowCollector<Any?>).emit(ParamValue(id))
            }
            1 -> {
                // A null or empty url becomes EmptyString. Any other url is wrapped with the
                // installer setting's enabled flag read at emit time.
                val url = value as String?
                val out: Any = if (!url.isNullOrEmpty()) NonEmptyString(
                    url,
                    (this.state as InstallerContext).settings.enabled
                ) else EmptyString
                (this.delegate as FlowCollector<Any?>).emit(out)
            }
            2 -> {
                // Emits nothing downstream. It only updates the shared map and may reload the
                // player.
                updateDownloadStates(value as List<OfflineChapter>)
            }
            3 -> emitIfIncreased(value as IndexedValue<Any?>)
            // Hands the delegate, state and value to w0_2.b and emits nothing from here.
            4 -> w0_2.b(this.delegate as w0_2, this.state as H_2, value as y_2)
            5 -> {
                val event = value as U_2
                // Level 2 is Log.VERBOSE, so the event is logged only when verbose logging is
                // enabled for the Paging tag.
                if (Log.isLoggable("Paging", 2)) {
                    Log.v("Paging", "Collected $event", null)
                }
                val cont = this.delegate as N3.b_2
                // Runs the K0_2 block in the context held by the delegate's a field, and emit
                // suspends until that block finishes.
                withContext(
                    cont.a,
                    K0_2(event, cont, this.state as F0_2, null) as suspend CoroutineScope.() -> Any?
                )
            }
            6 -> (this.delegate as FlowCollector<Any?>).emit((value as U_2).a(this.state as PagingFlowFunction))
            7 -> (this.delegate as FlowCollector<Any?>).emit((value as U_2).b(this.state as suspend (Any?) -> Boolean))
            8 -> {
                val event = value as E.j_2
                // Events of types E.h_2, E.d_2 or E.m are passed whole to delegate.a. The four
                // other listed types pass only their a field to delegate.i, and any other type
                // reaches neither call.
                val isTapEvent = event is E.h_2 || event is E.d_2 || event is E.m
                val delegate = this.delegate as w.E_2
                if (isTapEvent) {
                    delegate.a(event)
                } else if (event is E.i_2) {
                    delegate.i(event.a)
                } else if (event is E.e_2) {
                    delegate.i(event.a)
                } else if (event is E.n_2) {
                    delegate.i(event.a)
                } else if (event is E.l_2) {
                    delegate.i(event.a)
                }
                // The first count entries of the delegate's array are read after the call above,
                // so they include its effect.
                val events = delegate.a
                val count = delegate.b

                // A bit mask rebuilt from scratch on every event. For entries E.h_2, E.m the
                // result is 2 or 4 = 6, and with no matching entries it is 0.
                var newState = 0
                val trackers = this.state as P.f0_2
                for (i in 0 until count) {
                    val evt = events[i] as E.j_2
                    if (evt is E.h_2) {
                        newState = newState or 2
                    } else if (evt is E.d_2) {
                        newState = newState or 1
                    } else if (evt is E.m) {
                        newState = newState or 4
                    }
                }
                // The mask is passed to the trackers even when it has not changed.
                trackers.b.i(newState)
            }
            9 -> {
                val id = (value as r0.b_2).a
                val coro = this.delegate as z.d_2
                // Animate only when both packed values are specified and their lower halves differ.
                if (((coro.d() as r0.b_2).a and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    (id and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    Float.fromBits(((coro.d() as r0.b_2).a and 0xffffffffL).toInt()) !=
                    Float.fromBits((id and 0xffffffffL).toInt())
                ) {
                    (this.state as CoroutineScope).launch(
                        block = T.C_2(coro, id, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    // When the condition above fails, the new packed value is stored at once and
                    // no coroutine is launched.
                    coro.e(r0.b_2(id))
                }
            }
            10 -> {
                val event = value as E.j_2
                val controls = this.delegate as U.a_2

                if (event is E.m) {
                    // The renderer is made from controls.o on first use and cached in controls.p,
                    // so later E.m events reuse it.
                    var renderer = controls.p
                    if (renderer == null) {
                        renderer = a.b_2.k(controls.o)
                        controls.p = renderer
                    }
                    val frame = renderer.a(controls)
                    val bgColor = controls.s
                    val fgColor = controls.t
                    val haloColor = (controls.e.value as s0.q_2).a
                    val orientation = (controls.n.value as U.f_2).d
                    val flow = controls.u
                    // The frame is built from the event and the current colour, halo and
                    // orientation values, then published through controls.q.
                    frame.b(event, controls.c, bgColor, fgColor, haloColor, orientation, flow)
                    (controls.q as H0_2).value = frame
                } else if (event is E.n_2) {
                    // Both of these event types call d on the published frame and do nothing if no
                    // frame has been published yet.
                    val cur = (controls.q as H0_2).value as U.j_2?
                    cur?.d()
                } else if (event is E.l_2) {
                    val cur = (controls.q as H0_2).value as U.j_2?
                    cur?.d()
                } else {
                    // Every other event type goes to controls.b with this branch's scope.
                    controls.b.g(event, this.state as CoroutineScope)
                }
            }
            11 -> {
                val event = value as E.j_2
                val vm = this.delegate as U.b_2
                if (event is E.o_2) {
                    // E.o_2 events go to H0 when the flag E is set and to F otherwise.
                    if (vm.E) {
                        vm.H0(event)
                    } else {
                        vm.F.a(event)
                    }
                } else {
                    // The handler is created on first use and cached in vm.B. K0.f_2.m is called
                    // only on that first creation.
                    var handler = vm.B
                    if (handler == null) {
                        handler = A7.m(vm.x, vm.A)
                        K0.f_2.m(vm)
                        vm.B = handler
                    }
                    handler.g(event, this.state as CoroutineScope)
                }
            }
            12 -> {
                val event = value as E.j_2
                // Counts E.m events minus E.n_2 and E.l_2 events. For example m, m, n leaves 1,
                // which is still active.
                val counter = this.delegate as Ref.IntRef
                if (event is E.m) {
                    counter.element += 1
                } else if (event is E.n_2) {
                    counter.element -= 1
                } else if (event is E.l_2) {
                    counter.element -= 1
                }

                val active = counter.element > 0
                val ctl = this.state as V.R2_2
                // The controller is written and K0.f_2.n is called only when the active flag
                // changes, so repeated events with the same result cause no update.
                if (ctl.y != active) {
                    ctl.y = active
                    K0.f_2.n(ctl)
                }
            }
            13 -> {
                val repair = this.state as ChapterPlaybackRepository
                val id = value as String
                // Local offline chapters are checked first, and the remote sources are queried
                // only when no local match exists.
                val item = repair.offlineChapters.find(id)

                val offline = item as OfflineChapter?
                if (offline != null) {
                    // The download state comes from the stored flag, a missing description becomes
                    // an empty string, and the duration is narrowed with toInt.
                    val state = if (offline.isDownloaded) {
                        DownloadState.Downloaded
                    } else {
                        DownloadState.NotDownloaded
                    }
                    val rv = ChapterItem(
                        offline.id, offline.parentId,
                        offline.title, offline.parentTitle, offline.description ?: "",
                        offline.duration.toInt(), offline.imageUrl, state, false
                    )
                    (this.delegate as FlowCollector<Any?>).emit(rv)
                } else {
                    // Runs the load in a child scope, so emit suspends until the remote item has
                    // been loaded.
                    val audioItem = coroutineScope {
                        repair.remoteChapters.load(id)
                    }

                    val rawRemote = audioItem.valueOrNull()
                    val remoteInfo = rawRemote as RemoteItemDetail?
                    val remote = remoteInfo
                    if (remote != null) {
                        // The parent is fetched by the remote item's parentId, and its id and
                        // title fill the parent fields of the emitted item.
                        val chapterData = repair.parentSource.fetch(remote.parentId)
                        val offsetInfo = chapterData.valueOrNull()
                        val offset = offsetInfo as ChapterInfo?
                        if (offset != null) {
                            val rv = ChapterItem(
                                remote.id, offset.id, remote.title,
                                offset.title, remote.description, remote.duration,
                                remote.imageUrl, DownloadState.NotDownloaded, false
                            )
                            (this.delegate as FlowCollector<Any?>).emit(rv)
                        }
                    }
                }
            }
            14 -> {
                val event = (value as ResponseHolder).items

                // Takes the first non-null item. For [null, a, b] it emits a.
                var entity: ResponseItem? = null
                val itr = event.iterator()
                while (itr.hasNext()) {
                    val row = itr.next() as ResponseItem?
                    if (row != null) {
                        entity = row
                        break
                    }
                }

                // An empty list, or one that holds only nulls, ends the call without emitting.
                if (entity == null) {
                    return
                }
                (this.delegate as FlowCollector<Any?>).emit(entity)
            }
            15 -> {
                val country = value as Country
                val message = "New pager built due to country change: $country"
                val logger = AppLog.instance
                logger.tag("Shared")
                logger.log(message)
                val source = (this.state as CountryPagerContext).source
                // Locale.ROOT keeps the lowercasing independent of the device locale, so a code of
                // "US" always becomes "us".
                val cc = country.code.lowercase(Locale.ROOT)
                val key = source.key
                val title = source.title
                // Only the country segment varies here. The key and title come unchanged from the
                // pager context's source.
                val permalink = "categories/norrelor_countries/$cc/discover_v2/podcasts"
                (this.delegate as FlowCollector<Any?>).emit(PermalinkFeed(key, title, permalink))
            }
            16 -> {
                val country = value as Country
                val message = "New pager built due to country change: $country"
                val logger = AppLog.instance
                logger.tag("Shared")
                logger.log(message)
                val source = (this.state as RadioPagerContext).source
                val cc = country.code.lowercase(Locale.ROOT)
                val key = source.key
                val title = source.title
                // Same as the podcast branch above, except for the final path segment.
                val permalink = "categories/norrelor_countries/$cc/discover_v2/radios"
                (this.delegate as FlowCollector<Any?>).emit(PermalinkFeed(key, title, permalink))
            }
            17 -> {
                val provider = value as BlueStackAdapterStatus
                val adapters = this.state as AdapterStatusMap

                // Keyed by provider, so a second status from the same provider replaces the first.
                adapters.statuses[provider.getProvider()] = provider
                MNGDebugLog.d(
                    "MediationAdaptersInit",
                    "${provider.getProvider()} adapter initialization completed."
                )

                // Each emission carries a new list of every status collected so far, not just the
                // one that just arrived.
                val newState = BlueStackInitializationStatus(
                    adapters.statuses.values.toList()
                )
                (this.delegate as FlowCollector<Any?>).emit(newState)
            }
            18 -> {
                val pagingData = value as F0_2
                // Wraps the state in a PagingFlowFunction that the inner flow will use to remap
                // its items.
                val remap = PagingFlowFunction(this.state as Zg.d_2, null)

                // Only the first field is replaced, by wrapping it in a kind 2 DispatchingFlow
                // with the remap. The b and c fields are kept, and the last field is always
                // E0_2.b.
                val newHeaderData = F0_2(
                    DispatchingFlow(pagingData.a, remap, 2), pagingData.b, pagingData.c, E0_2.b
                )
                (this.delegate as FlowCollector<Any?>).emit(newHeaderData)
            }
            19 -> {
                val pagingData = value as F0_2
                val remap = CategoryStateMapper(this.state as CategoryViewModel, null)

                // x_2.b builds the transformed paging data from the value and the category mapper.
                val transformedData = x_2.b(pagingData, remap)
                (this.delegate as FlowCollector<Any?>).emit(transformedData)
            }
            20 -> {
                val tokenResponse = value as AccessTokenResponse?
                val subInfo = tokenResponse?.subscription
                // A null response, a null subscription or no access all give InactiveState.
                val providerState = if (subInfo == null || !subInfo.hasAccess()) {
                    InactiveState.instance
                } else {
                    ActiveState.instance
                }
                (this.delegate as FlowCollector<Any?>).emit(providerState)
            }
            21 -> {
                val tokenResponse = value as AccessTokenResponse?
                val subInfo = tokenResponse?.subscription
                // Same as kind 20, but it checks hasExtendedAccess instead of hasAccess.
                val providerState = if (subInfo == null || !subInfo.hasExtendedAccess()) {
                    InactiveState.instance
                } else {
                    ActiveState.instance
                }
                (this.delegate as FlowCollector<Any?>).emit(providerState)
            }
            22 -> {
                // The response is only cast. What gets emitted comes from the context's fetch, not
                // from the token itself.
                value as AccessTokenResponse?
                val context = this.state as ResultFlowContext
                val outerData = context.source
                val outerFlow = this.delegate as FlowCollector<Any?>
                outerFlow.emit(outerData.fetch())
            }
            23 -> {
                val chapters = value as List<OfflineChapter>
                val outer = this.state as ParentFilter

                // Keeps chapters whose parentId matches the filter, in their original order. If
                // none match, an empty list is still emitted.
                val completedChapters = chapters.filterTo(ArrayList()) {
                    it.parentId == outer.parentId
                }
                (this.delegate as FlowCollector<Any?>).emit(completedChapters)
            }
            24 -> {
                val event = value as ListItem
                val mapper = (this.state as PageEventHandler).mapper

                // A when expression with no else branch compiles only if ListItem has no subtypes
                // beyond these two, so adding a subtype makes this fail to compile.
                val mapped = when (event) {
                    is EpisodeItem -> mapper.mapEpisode(event)
                    is ChapterItem -> mapper.mapChapter(event)
                }
                (this.delegate as FlowCollector<Any?>).emit(mapped)
            }
            25 -> {
                val current = value as List<KeyedItem>
                val locals = this.state as SoftDeletedChapterCleaner
                // Sized to the input, and always emitted even when the input is empty.
                val rw = ArrayList<Pair<KeyedItem, Any?>>(current.size)
                val itr = current.iterator()
                while (itr.hasNext()) {
                    val item = itr.next()
                    val flow = locals.dataSource.observe(item.key)
                    // Waits for the first value of each key's flow in turn, so a key whose flow
                    // never emits blocks the whole list.
                    val rawValue = flow.first()
                    rw.add(Pair(item, rawValue))
                }
                (this.delegate as FlowCollector<Any?>).emit(rw)
            }
            26 -> {
                value as SubscriptionInfo?
                val context = this.state as ProviderStateContinuation
                val controller = context.source
                val flow = this.delegate as FlowCollector<Any?>
                // A null fetch result ends the call without emitting, and the SubscriptionInfo
                // value is only cast.
                val result = controller.fetch() ?: return
                flow.emit(result)
            }
            else -> {
                // Every kind not listed above, including negatives and kinds above 26, ends up
                // here and needs an EventSnapshot value.
                val session = value as EventSnapshot
                val dispatcher = this.state as ActiveSession
                (this.delegate as EventDispatcher).dispatch(dispatcher, session)
            }
        }
    }
}
