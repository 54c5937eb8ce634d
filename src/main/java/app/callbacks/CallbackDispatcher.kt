/*
 * Routes a one-argument callback to the handler picked by the caseId fixed at construction: 0
 * through 19 each have a branch, and any other value falls to a final branch that takes a String.
 * Each branch casts the bound receiver and the argument to the types it expects, then either
 * writes state flows directly or launches a coroutine job on a view model's viewModelScope.
 * Branches 6 and 8 return a Boolean that says whether a focus move or key event was handled,
 * branch 1 returns whatever U0 returns, and the rest return Unit. Nothing is kept between calls
 * except what lives on the receivers themselves.
 */
package app.callbacks

import A.g_2
import A.m
import account.AccountState
import actions.ContentAction
import actions.ContentNavigation
import actions.OpenContent
import actions.PlayContent
import actions.QueueContent
import android.content.Intent
import android.net.Uri
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import browse.BrowseEvent
import browse.BrowseItemClicked
import browse.BrowseItemJob
import browse.BrowseLoadMore
import browse.BrowseLoadMoreJob
import browse.BrowseLoaded
import browse.BrowseRefresh
import browse.BrowseRefreshJob
import browse.BrowseStartJob
import browse.BrowseStarted
import browse.BrowseTab
import browse.BrowseTabSelected
import app.browse.BrowseViewModel
import categories.CategoryChosen
import categories.CategoryEvent
import categories.ResumeRequested
import categories.SelectedCategory
import categories.StationsRequested
import com.norrelor.android.norrelor.MainActivity
import connectivity.Online
import consent.ConsentAccepted
import consent.ConsentJob
import consent.ConsentViewModel
import content.ContentViewModel
import content.OpenContentJob
import content.PlayContentJob
import content.QueueContentJob
import credentials.Credentials
import detail.AddFavoriteJob
import detail.ConnectOutputClicked
import detail.DefaultDestination
import detail.DetailAction
import detail.DetailDestination
import detail.DetailViewModel
import detail.DialogDismissed
import detail.FavoriteClicked
import detail.FavoriteUnavailableJob
import detail.LinkClicked
import detail.OpenClicked
import detail.OpenJob
import detail.OpenLinkJob
import detail.OpenUnavailableJob
import detail.OutputDestination
import detail.PlayClicked
import detail.PlayJob
import detail.ReportClicked
import detail.ReportJob
import detail.ShareClicked
import detail.ShareJob
import detailstate.DetailLoaded
import detailstate.DetailUnavailable
import dialog.DialogState
import episode.EpisodeAction
import episode.EpisodeActionJob
import episode.EpisodeViewModel
import feedback.FeedbackEvent
import feedback.FeedbackJob
import feedback.FeedbackViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import login.LoginEvent
import login.LoginJob
import login.LoginMessageChanged
import login.LoginSubmitted
import login.LoginViewModel
import result.Failure
import result.Success
import output.PrimaryOutput
import output.SecondaryOutput
import remotecontrol.PrimaryConnectJob
import remotecontrol.SecondaryConnectJob
import search.SearchCleared
import search.SearchError
import search.SearchEvent
import search.SearchIdle
import search.SearchLoading
import search.SearchResultClicked
import search.SearchResultClickedJob
import search.SearchResults
import search.SearchRetry
import search.SearchRetryJob
import search.SearchUiState
import app.search.SearchViewModel
import signup.SignupEvent
import signup.SignupJob
import signup.SignupMessageChanged
import signup.SignupSubmitted
import signup.SignupViewModel
import stations.MediaClicked
import stations.PaywallJob
import stations.PlayMediaJob
import stations.ShowStationsJob
import stations.StationsEvent
import stations.StationsTab
import stations.StationsTabSelected
import stations.StationsViewModel

/**
 * One class stands in for many bound function references, so caseId must match the receiver given
 * to the constructor. A branch run with the wrong receiver or argument type fails at its cast with
 * a ClassCastException. Jobs launched on viewModelScope are only started here: invoke returns
 * before they finish, and they are cancelled if the ViewModel is cleared.
 */
class CallbackDispatcher(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val caseId: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * Branches 14 and 18 have the same body, and so do the Signup and Login branches apart from
     * Login's logging, so a change to one of them may need the same change in its twin.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> {
            val focused = p1 as Boolean
            val node = this.receiver as m
            // Focus gained only calls N0. Focus lost runs the press-interaction walk below, and
            // only when interactionSource is set; the calls to a() on the set and to O0 on the
            // node happen on every focus loss.
            if (focused) {
                node.N0()
            } else {
                val interactionSource = node.y
                val pressInteractions = node.J
                if (interactionSource != null) {
                    // Walks the set's metadata groups of eight slots and handles every occupied slot
                    val elements = pressInteractions.c
                    val metadata = pressInteractions.a
                    // lastIndex is size minus 2, so a metadata array shorter than two words skips
                    // the walk entirely.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // Skips a whole group of eight slots at once when the masked test
                            // shows that none of its slots pass, saving eight per-slot checks.
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // For every group before the last, i - lastIndex is negative, its
                                // inverse is non-negative and the shift gives 0, so count is 8. At
                                // i == lastIndex the difference is 0, its inverse is -1, the shift
                                // gives 1, and count is 7, which then ends the loop below.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A low byte under 128 marks an occupied slot; shifting slot
                                    // right by 8 after each check brings the next slot's byte into
                                    // place.
                                    if ((slot and 0xffL) < 128L) {
                                        val press = elements[(i shl 3) + j] as E.m
                                        node.v0().launch(block = g_2(node, press, null))
                                    }
                                    slot = slot shr 8
                                }
                                // Only the last group has fewer than eight slots, so this break
                                // stops the walk after the final group.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // The launches above read every press out of elements before this call, so each
                // launched block already holds its own press.
                pressInteractions.a()
                node.O0()
            }
            Unit
        }
        1 -> {
            val argument = p1 as p2.P_2
            (this.receiver as Hb.j_2).U0(argument)
        }
        2 -> {
            val query = p1 as String
            val viewModel = this.receiver as SearchViewModel
            val stateFlow = viewModel.uiState
            var current: SearchUiState
            var content: search.SearchContent
            // Compare-and-set loop: if another writer changes uiState between the read and the
            // write, compareAndSet fails and the new content is rebuilt from the fresh value. No
            // update is lost, and the loop repeats until it wins.
            do {
                current = stateFlow.value
                val previous = current.content
                // Keeps the current content kind and only swaps in the new query. For example,
                // SearchResults("ab", R) becomes SearchResults("abc", R) with the same results,
                // while an error becomes SearchError(query, false). Any other content type throws.
                content = if (previous is SearchIdle) {
                    SearchIdle(query, 0)
                } else if (previous is SearchLoading) {
                    SearchLoading(query, 2)
                } else if (previous is SearchResults) {
                    SearchResults(query, previous.results)
                } else {
                    if (previous !is SearchError) {
                        throw NoWhenBranchMatchedException()
                    }
                    SearchError(query, false)
                }
            } while (!stateFlow.compareAndSet(current, SearchUiState.withContent(current, content)))
            // query is written only after uiState has been updated, so anything watching query
            // sees the new text already present in uiState.
            viewModel.query.value = query
            Unit
        }
        3 -> {
            val event = p1 as SearchEvent
            val viewModel = this.receiver as SearchViewModel
            // SearchCleared matches no branch and does nothing; any unknown event type throws.
            if (event is SearchResultClicked) {
                viewModel.viewModelScope.launch(block = SearchResultClickedJob(viewModel, event, null))
            } else if (event !is SearchCleared) {
                if (event !is SearchRetry) {
                    throw NoWhenBranchMatchedException()
                }
                // Retry is dropped without feedback while the connectivity status is not Online.
                if (viewModel.connectivityMonitor.tracker.status().value is Online) {
                    viewModel.viewModelScope.launch(block = SearchRetryJob(viewModel, null))
                }
            }
            Unit
        }
        4 -> {
            val event = p1 as LoginEvent
            val viewModel = this.receiver as LoginViewModel
            // Validation runs synchronously on the caller's thread. Only valid credentials reach
            // the LoginJob coroutine; a Failure goes straight to showError.
            if (event is LoginSubmitted) {
                val log = si.a_2.a
                log.g("LoginDebug")
                log.a("onSubmit called")
                val result = viewModel.credentialsValidator.validate(event.username, event.password)
                if (result is Failure) {
                    viewModel.showError(result.error)
                } else {
                    if (result !is Success) {
                        throw NoWhenBranchMatchedException()
                    }
                    val credentials = result.value as Credentials
                    viewModel.viewModelScope.launch(block = LoginJob(viewModel, credentials, null))
                }
            } else {
                // Any event that is neither submit nor message change throws instead of being
                // ignored.
                if (event !is LoginMessageChanged) {
                    throw NoWhenBranchMatchedException()
                }
                viewModel.message.value = event.message
            }
            Unit
        }
        5 -> {
            val listener = p1 as () -> Unit
            val listeners = (this.receiver as L0.y_2).C0_3
            // Adds the listener only when the lookup f returns a negative result, so registering
            // the same listener again does not add a second entry.
            if (listeners.f(listener) < 0) {
                listeners.a(listener)
            }
            Unit
        }
        6 -> {
            val direction = (p1 as q0.d_2).a
            val view = this.receiver as L0.y_2
            var moved = false
            // Directions 7 and 8 never reach FocusFinder; for them the branch returns false
            // without moving focus.
            if (direction != 7 && direction != 8) {
                // A direction with no conversion throws IllegalStateException instead of returning
                // false.
                val androidDirection = q0.f_2.D(direction)?.toInt()
                    ?: throw IllegalStateException("Invalid focus direction")
                // When y() yields a value, the search starts from the rectangle built from it;
                // otherwise it starts from the view that currently holds focus inside this view.
                val focusRect = view.y()?.let { s0.m.x(it) }
                val finder = FocusFinder.getInstance()
                val next = if (focusRect == null) {
                    finder.findNextFocus(view, view.findFocus(), androidDirection)
                } else {
                    finder.findNextFocusFromRect(view, focusRect, androidDirection)
                }
                // moved is true only if a next view was found and z reports success for it; a null
                // next leaves it false.
                if (next != null) {
                    moved = q0.f_2.z(next, androidDirection, focusRect)
                }
            }
            moved
        }
        7 -> {
            val event = p1 as SignupEvent
            val viewModel = this.receiver as SignupViewModel
            if (event is SignupSubmitted) {
                val result = viewModel.credentialsValidator.validate(event.username, event.password)
                if (result is Failure) {
                    viewModel.showError(result.error)
                } else {
                    if (result !is Success) {
                        throw NoWhenBranchMatchedException()
                    }
                    val credentials = result.value as Credentials
                    viewModel.viewModelScope.launch(block = SignupJob(viewModel, credentials, null))
                }
            } else {
                if (event !is SignupMessageChanged) {
                    throw NoWhenBranchMatchedException()
                }
                viewModel.message.value = event.message
            }
            Unit
        }
        8 -> {
            val keyEvent = (p1 as C0.b_2).a
            val keyInput = this.receiver as P.y0_2
            var handled = false
            // Only ACTION_DOWN events with a non-control unicodeChar produce a text command. Key
            // releases and control characters go to the key-command path below instead.
            val command = if (keyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.unicodeChar)) {
                val deadKeys = keyInput.i
                val unicodeChar = keyEvent.unicodeChar
                // The top bit marks a dead key: its accent is kept and combined with the next character
                val codePoint: Int? = if ((Int.MIN_VALUE and unicodeChar) != 0) {
                    deadKeys.a = unicodeChar and 0x7fffffff
                    null
                } else {
                    val pending = deadKeys.a
                    // The pending dead key is cleared whether or not it combines, so an accent
                    // applies to at most one following character.
                    if (pending != null) {
                        deadKeys.a = null
                        // getDeadChar returns 0 when the pair has no combined form, and the plain
                        // character is used then, so the accent is dropped and the typed character
                        // kept.
                        val deadChar = KeyCharacterMap.getDeadChar(pending, unicodeChar)
                        (if (deadChar == 0) null else deadChar) ?: unicodeChar
                    } else {
                        unicodeChar
                    }
                }
                if (codePoint != null) {
                    a1.a_2(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                } else {
                    null
                }
            } else {
                null
            }
            val selectionState = keyInput.f
            val editable = keyInput.d
            // A typed character counts as handled only when the input is editable. On a read-only
            // field it is discarded, and handled stays false so the event can go elsewhere.
            if (command != null) {
                if (editable) {
                    keyInput.a(listOf(command))
                    // Typing text resets selectionState.a to null after the command is applied.
                    selectionState.a = null
                    handled = true
                }
            } else if (C0.c_2.s(keyEvent) == 2) {
                val keyCommand = keyInput.j.a(keyEvent)
                // A command whose flag a is set requires an editable input. Without that flag the
                // command runs even on read-only text, such as a command that only moves the
                // selection.
                if (keyCommand != null && (!keyCommand.a || editable)) {
                    // consumed starts true, and the action built from keyCommand may change it;
                    // its final value becomes the result.
                    val consumed = Ref.BooleanRef()
                    consumed.element = true
                    val action = C.h_2(keyCommand, keyInput, consumed, 12)
                    val layoutResult = keyInput.a.d()
                    val value = keyInput.c
                    val offsetMapping = keyInput.g
                    val preparedSelection = T.I_2(value, offsetMapping, layoutResult, selectionState)
                    val text = preparedSelection.g
                    // The text is captured before the action runs, so the check below can tell
                    // whether the action changed it.
                    action.invoke(preparedSelection)
                    // A new value goes to k only when the selection or the text differs from the
                    // current value, so a command that changes nothing sends no update.
                    if (!V0.K_2.a(preparedSelection.f, value.b) || text != value.a) {
                        keyInput.k.invoke(a1.w_2.a(value, text, preparedSelection.f, 4))
                    }
                    // Setting e on h happens for every command that ran, whether or not the text
                    // changed.
                    keyInput.h?.e = true
                    handled = consumed.element
                }
            }
            handled
        }
        9 -> {
            val destination = p1 as String
            val activity = this.receiver as MainActivity
            val log = si.a_2.a
            log.g("Sunset")
            log.e("Opening sunset destination: %s", destination)
            var storeUrl: String? = null
            // A blank destination yields no targets, so no intent is tried and only the
            // missing-handler message is logged.
            val targets: List<String> = if (destination.isBlank()) {
                emptyList()
            } else {
                // Store links also get a web fallback to the store page
                if (destination.startsWith("market://details")) {
                    val idParameter = destination.substringAfter('?', "").split('&').firstOrNull { it.startsWith("id=") }
                    if (idParameter != null) {
                        // The parameter is known to start with "id=", so this yields the text
                        // after it; "id=" with nothing after it gives a blank name, which is
                        // turned into null so no web fallback is built.
                        var packageName: String? = idParameter.substringAfter("id=", idParameter)
                        if (packageName!!.isBlank()) {
                            packageName = null
                        }
                        if (packageName != null) {
                            storeUrl = "https://play.google.com/store/apps/details?id=".plus(packageName)
                        }
                    }
                }
                // The original destination always comes first, and the web fallback second.
                if (storeUrl != null) listOf(destination, storeUrl) else listOf(destination)
            }
            // Targets are tried in order. The first startActivity call that does not throw ends
            // the handler, while a thrown exception is logged and the next target is tried.
            for (target in targets) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // runCatching turns a missing activity or any other exception from startActivity
                // into a failed result instead of letting it escape the callback.
                val result = runCatching {
                    activity.startActivity(intent)
                    true
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    val warnLog = si.a_2.a
                    warnLog.g("Sunset")
                    warnLog.j(error, "Unable to open sunset destination %s", target)
                }
                if (result.getOrDefault(false)) {
                    return Unit
                }
            }
            // Reached only when every target failed or there were none.
            val missingLog = si.a_2.a
            missingLog.g("Sunset")
            missingLog.b("No handler for sunset destination %s", destination)
            Unit
        }
        10 -> {
            val event = p1 as FeedbackEvent
            val viewModel = this.receiver as FeedbackViewModel
            viewModel.viewModelScope.launch(block = FeedbackJob(viewModel, event, null))
            Unit
        }
        11 -> {
            val event = p1 as ConsentAccepted
            val viewModel = this.receiver as ConsentViewModel
            // The single accepted event is the ConsentAccepted object itself; anything else
            // throws.
            if (event != ConsentAccepted) {
                throw NoWhenBranchMatchedException()
            }
            viewModel.viewModelScope.launch(block = ConsentJob(viewModel, null))
            Unit
        }
        12 -> {
            val action = p1 as DetailAction
            val viewModel = this.receiver as DetailViewModel
            // Play, share and report launch their jobs unconditionally; the remaining actions
            // below check uiState first.
            if (action == PlayClicked) {
                viewModel.viewModelScope.launch(block = PlayJob(viewModel, null))
            } else if (action == ShareClicked) {
                viewModel.viewModelScope.launch(block = ShareJob(viewModel, null))
            } else if (action == ReportClicked) {
                viewModel.viewModelScope.launch(block = ReportJob(viewModel, null))
            } else {
                // DetailUnavailable is read once and compared by equality against the content in
                // the favorite and open cases.
                val favoriteClicked = action == FavoriteClicked
                val unavailable = DetailUnavailable
                val uiState = viewModel.uiState
                if (favoriteClicked) {
                    val content = uiState.value.content
                    if (content is DetailLoaded) {
                        // A favorite is added only when the detail is loaded, not already active
                        // and not busy. Clicks in any other loaded state are ignored.
                        if (!content.isActive && !uiState.value.isBusy) {
                            viewModel.viewModelScope.launch(block = AddFavoriteJob(viewModel, null))
                        }
                    } else {
                        // Content that is neither DetailLoaded nor DetailUnavailable throws.
                        if (content != unavailable) {
                            throw NoWhenBranchMatchedException()
                        }
                        viewModel.viewModelScope.launch(block = FavoriteUnavailableJob(viewModel, null))
                    }
                } else if (action == OpenClicked) {
                    val content = uiState.value.content
                    if (content is DetailLoaded) {
                        val outputTarget = uiState.value.outputTarget
                        // The destination stays DefaultDestination unless no output target is set
                        // and the output feature is enabled. For example, a null outputTarget with
                        // outputEnabled true gives OutputDestination, and a set target always
                        // gives DefaultDestination.
                        var destination: DetailDestination = DefaultDestination
                        if (outputTarget == null) {
                            when (viewModel.appConfig.features.outputEnabled) {
                                true -> destination = OutputDestination
                                false -> {}
                            }
                        }
                        viewModel.viewModelScope.launch(block = OpenJob(viewModel, destination, null))
                    } else {
                        if (content != unavailable) {
                            throw NoWhenBranchMatchedException()
                        }
                        viewModel.viewModelScope.launch(block = OpenUnavailableJob(viewModel, null))
                    }
                } else if (action == ConnectOutputClicked) {
                    val outputTarget = uiState.value.outputTarget
                    // Connecting needs both an output target and remote controllers; if either is
                    // null the click does nothing.
                    if (outputTarget != null) {
                        val controllers = viewModel.remoteControllers
                        if (controllers != null) {
                            // Each connect job runs in its own controller's scope, not in
                            // viewModelScope, so clearing the ViewModel does not cancel it through
                            // viewModelScope.
                            if (outputTarget == PrimaryOutput) {
                                val primary = controllers.primary
                                primary.scope.launch(block = PrimaryConnectJob(primary, null))
                            } else {
                                if (outputTarget != SecondaryOutput) {
                                    throw NoWhenBranchMatchedException()
                                }
                                val secondary = controllers.secondary
                                secondary.scope.launch(block = SecondaryConnectJob(secondary, null))
                            }
                        }
                    }
                } else if (action is LinkClicked) {
                    val url = action.url
                    viewModel.viewModelScope.launch(block = OpenLinkJob(url, viewModel, null))
                } else {
                    if (action != DialogDismissed) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Dismissing a dialog replaces dialogState with a fresh DialogState built with
                    // no content.
                    viewModel.dialogState.value = DialogState(null, 3)
                }
            }
            Unit
        }
        13 -> {
            val event = p1 as BrowseEvent
            val viewModel = this.receiver as BrowseViewModel
            if (event is BrowseStarted) {
                // Starts only once
                if (!viewModel.started.getAndSet(true)) {
                    viewModel.viewModelScope.launch(block = BrowseStartJob(viewModel, null))
                }
            } else {
                // Every event other than BrowseStarted is ignored until uiState is BrowseLoaded,
                // and a refresh, tab change, click or load-more that arrives during loading is
                // dropped.
                val state = viewModel.uiState.value
                if (state is BrowseLoaded) {
                    if (event is BrowseRefresh) {
                        // Refresh is skipped while the Podcasts tab is shown.
                        if (state.tab != BrowseTab.Podcasts) {
                            viewModel.viewModelScope.launch(block = BrowseRefreshJob(state, viewModel, event, null))
                        }
                    } else if (event is BrowseTabSelected) {
                        viewModel.selectedTab.value = event.tab
                    } else if (event is BrowseItemClicked) {
                        viewModel.viewModelScope.launch(block = BrowseItemJob(state, viewModel, event, null))
                    } else if (event is BrowseLoadMore) {
                        viewModel.viewModelScope.launch(block = BrowseLoadMoreJob(viewModel, event, null))
                    } else if (event != BrowseStarted) {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            Unit
        }
        14 -> {
            val route = p1 as String
            // The String argument is passed on unchanged as the route.
            ContentNavigation.navigate(this.receiver as K3.C_2, route)
            Unit
        }
        15 -> {
            val event = p1 as StationsEvent
            val viewModel = this.receiver as StationsViewModel
            if (event is StationsTabSelected) {
                viewModel.selectedTab.value = event.tab
            } else {
                if (event !is MediaClicked) {
                    throw NoWhenBranchMatchedException()
                }
                val item = event.item
                // Non-premium items always play. Premium items play only with an account whose
                // subscription is active, while a null account or inactive subscription opens the
                // paywall.
                val premium = item.isPremium
                val source = event.source
                when (premium) {
                    true -> {
                        val account = viewModel.accountRepository.store.account.value as AccountState?
                        if (account?.let { it.subscription.isActive() } == true) {
                            viewModel.viewModelScope.launch(block = PlayMediaJob(source, item, viewModel, null))
                        } else {
                            viewModel.viewModelScope.launch(block = PaywallJob(viewModel, null))
                        }
                    }
                    false -> {
                        viewModel.viewModelScope.launch(block = PlayMediaJob(source, item, viewModel, null))
                    }
                }
            }
            Unit
        }
        16 -> {
            val event = p1 as CategoryEvent
            val viewModel = this.receiver as StationsViewModel
            var selected: SelectedCategory? = null
            if (event is CategoryChosen) {
                val state = viewModel.uiState.value
                val category = event.category
                val selection = state.selection
                // Selection is skipped only when the same category object is already selected, by
                // reference identity; an equal but distinct object triggers selectCategory again.
                if (selection !is SelectedCategory || selection.category !== category) {
                    viewModel.selectCategory(category)
                }
            } else if (event is StationsRequested) {
                // The tab is switched to Stations before the job starts, so the tab change does
                // not wait for the job.
                viewModel.selectedTab.value = StationsTab.Stations
                viewModel.viewModelScope.launch(block = ShowStationsJob(viewModel, event, null))
            } else {
                if (event != ResumeRequested) {
                    throw NoWhenBranchMatchedException()
                }
                // Resume reselects the last category only if the last selection was a
                // SelectedCategory; any other or null value leaves the selection untouched.
                val lastSelection = viewModel.lastSelection.value
                if (lastSelection is SelectedCategory) {
                    selected = lastSelection
                }
                if (selected != null) {
                    viewModel.selectCategory(selected.category)
                }
            }
            Unit
        }
        17 -> {
            val action = p1 as ContentAction
            val viewModel = this.receiver as ContentViewModel
            // ContentAction subtypes other than these three are ignored, not rejected.
            if (action is OpenContent) {
                val id = action.id
                viewModel.viewModelScope.launch(block = OpenContentJob(viewModel, id, null))
            } else if (action is PlayContent) {
                val id = action.id
                viewModel.viewModelScope.launch(block = PlayContentJob(viewModel, id, null))
            } else if (action is QueueContent) {
                val id = action.id
                viewModel.viewModelScope.launch(block = QueueContentJob(viewModel, id, null))
            }
            Unit
        }
        18 -> {
            val route = p1 as String
            ContentNavigation.navigate(this.receiver as K3.C_2, route)
            Unit
        }
        19 -> {
            val action = p1 as EpisodeAction
            val viewModel = this.receiver as EpisodeViewModel
            // Actions are dropped while no episode is loaded. The episode read here is the one
            // passed to the job, even if the flow changes afterwards.
            val episode = viewModel.episode.value
            if (episode != null) {
                viewModel.viewModelScope.launch(block = EpisodeActionJob(viewModel, episode, action, null))
            }
            Unit
        }
        else -> {
            // Reached by every caseId outside 0 to 19, so an unexpected id fails here at the casts
            // unless the argument is a String and the receiver matches.
            val input = p1 as String
            (this.receiver as e.g_2).a(input)
            Unit
        }
    }
}
