/*
 * Implements a single one-argument function object that dispatches on caseIndex to one of
 * twenty-seven bodies. Each body casts whichever of data, receiver and capture it uses to the
 * types it expects. Most bodies return Unit. The two lifecycle bodies return a DisposeActions, and
 * the two Throwable bodies return whatever their delegate call returns. Because every value is
 * typed Any?, a mismatch between caseIndex and the stored values only shows up when invoke runs,
 * as a ClassCastException. caseIndex is fixed at construction, so one instance always runs the
 * same body.
 */
package app.ui.compose

import I.j_2
import I0.X_2
import I0.Y_2
import V.M1_2
import V.p2_2
import Z.B0_2
import Z.S0_2
import Z.Z_2
import account.AccountItems
import app.auth.info.AuthInfoLambda
import auth.NavActionResult
import binders.IdBinder
import app.catalog.Country
import app.catalog.ItemHolder
import app.catalog.PagedCategoryWithContent
import com.sfbx.appconsentv3.AppConsent
import commands.DismissCommand
import commands.PrimaryCommand
import commands.SecondaryCommand
import config.AppConfig
import app.consent.ConsentNoticePresenter
import consent.NoticeListener
import content.CategoryDto
import content.ContentEntry
import controls.ControlAction
import controls.DismissAction
import controls.PrimaryAction
import controls.SecondaryAction
import country.CountryListState
import app.country.CountrySelected
import app.crashreport.AppStateLogger
import app.di2.ModuleDefinitionLambda
import effects.DisposeActions
import app.network.HttpClientDefaults
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import app.dispatch2.ScreenContentLambda
import app.dispatch2.SwitchFunction
import login.LoginState
import app.radio.screen.IndexLookupFunction
import message.UiMessage
import network.HttpClientSetup
import notice.NoticeCallback
import observers.LifecycleCallbacks
import q0.s_2
import queries.QueryNotifier
import app.offline3.UserRepository
import app.ui.screens.ScreenComponents
import app.search.SectionsSearchQuery
import snackbar.ShowMessageTask
import stations.OpenStation
import stations.StationType
import app.stations.screen.StationTypeSyncCoroutine
import ui.span.SpanConfig
import user.InsertUserBinder
import user.RemoteUser

/**
 * One-argument callback whose body is selected by [caseIndex]; [receiver] and [capture]
 * hold the values each body works on.
 */
@Suppress("UNCHECKED_CAST")
class MultiActionLambda(
    val caseIndex: Int,
    val receiver: Any?,
    val capture: Any?,
) : (Any?) -> Any? {

    /**
     * Takes capture first and caseIndex last, requires receiver to be a Z_2, and reorders the
     * arguments into the primary constructor.
     */
    constructor(capture: Any?, receiver: Z_2<*>, caseIndex: Int) : this(caseIndex, receiver, capture)

    override operator fun invoke(data: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // receiver's value is set to true before capture.i gets the float, so the flag is
                // already set when i runs.
                val value = data as Float
                (receiver as Z_2<Any?>).value = true
                (capture as B0_2).i(value)
                Unit
            }

            1 -> {
                val action = data as ControlAction
                val handler = receiver as (Any?) -> Any?
                when (action) {
                    PrimaryAction -> {
                        handler(PrimaryCommand)
                    }

                    SecondaryAction -> {
                        handler(SecondaryCommand)
                    }

                    DismissAction -> {
                        handler(DismissCommand)

                        // After the dismiss command is sent, binding.d() runs only when
                        // binding.c().f is true.
                        val binding = capture as N3.c_2
                        if (binding.c().f) binding.d()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            // The message is shown in a coroutine launched on receiver, so invoke returns Unit
            // without waiting for ShowMessageTask.
            2 -> {
                val message = data as UiMessage
                val hostState = capture as p2_2
                (receiver as CoroutineScope).launch(
                    block = ShowMessageTask(
                        hostState,
                        message
                    )
                )
                Unit
            }

            3 -> {
                val scope = data as j_2
                val holder = receiver as ItemHolder
                // Count, key function and content lambda all come from the same holder, so the
                // count given to j_2.h matches holder.items at the moment of the call.
                val size = holder.items.size
                val key = SwitchFunction(holder, 0)
                val content = ScreenContentLambda(
                    0,
                    holder,
                    capture as (Any?) -> Any?
                )
                j_2.h(scope, size, key, h0.c_2(-312387163, content, true), 4)
                Unit
            }

            // Same pattern as case 3, but over query.sections, with SwitchFunction selector 5,
            // ScreenContentLambda index 2 and a two-argument capture.
            4 -> {
                val scope = data as j_2
                val query = receiver as SectionsSearchQuery
                val size = query.sections.size
                val key = SwitchFunction(query, 5)
                val content = ScreenContentLambda(
                    2,
                    query,
                    capture as (Any?, Any?) -> Any?
                )
                j_2.h(scope, size, key, h0.c_2(322498986, content, true), 4)
                Unit
            }

            // receiver gets the CategoryDto and the ItemHolder from capture; case 19 makes the
            // same call but takes the item out of a PagedCategoryWithContent.
            5 -> {
                (receiver as (Any?, Any?) -> Any?).invoke(data as CategoryDto, capture as ItemHolder)
                Unit
            }

            6 -> {
                val scope = data as j_2
                val content = LoginFormContent(
                    3,
                    receiver as LoginState,
                    capture as (Any?) -> Any?
                )
                j_2.g(scope, null, h0.c_2(-1106801058, content, true), 3)
                Unit
            }

            7 -> {
                val scope = data as j_2
                // Header and subtitle always come first. The warning item follows only for a
                // NavActionResult.Error with showNotice true, so an error with showNotice false
                // gets no warning.
                j_2.g(scope, null, AccountItems.headerItem, 3)
                j_2.g(scope, null, AccountItems.subtitleItem, 3)
                val result = receiver as NavActionResult
                if (result is NavActionResult.Error && result.showNotice) {
                    j_2.g(scope, null, AccountItems.warningItem, 3)
                }

                // After the components built from the result come five fixed AccountItems in a set
                // order, and the auth info wrapping the capture callback comes last.
                val components = ScreenComponents(
                    result,
                    3,
                )

                j_2.g(scope, null, h0.c_2(-279286462, components, true), 3)
                j_2.g(scope, null, AccountItems.detailsItem, 3)
                j_2.g(scope, null, AccountItems.featuresItem, 3)
                j_2.g(scope, null, AccountItems.benefitsItem, 3)
                j_2.g(scope, null, AccountItems.footerItem, 3)

                val authInfo = AuthInfoLambda(
                    0,
                    capture as () -> Any?
                )
                j_2.g(scope, null, h0.c_2(-1416377529, authInfo, true), 3)
                Unit
            }

            8 -> {
                // receiver's value and the capture callback each get the result of focusState.b(),
                // which is read once for each.
                val focusState = data as s_2
                (receiver as Z_2<Any?>).value = focusState.b()
                (capture as (Any?) -> Any?)(focusState.b())
                Unit
            }

            9 -> {
                // A null annotation, or a tag other than tos and pp, does nothing.
                val annotation = data as SpanConfig?
                when (annotation?.tag) {
                    "tos" -> (receiver as () -> Any?)()
                    "pp" -> (capture as () -> Any?)()
                }
                Unit
            }

            10 -> {
                // The observer is added to the owner's lifecycle. Instead of Unit, this case
                // returns a DisposeActions holding that owner and observer. Case 15 does the same
                // with a capture callback and index 9.
                val observer = LifecycleCallbacks(receiver as Z_2<*>, 1)
                val owner = capture as androidx.lifecycle.G_2

                owner.lifecycle.a(
                    observer
                )

                DisposeActions(
                    8,
                    owner,
                    observer
                )
            }

            11 -> {
                val userRemote = receiver as RemoteUser
                val repository = capture as UserRepository

                // Tokens are stored encrypted.
                val encryptedAccessToken = UserRepository.encryptToken(repository, userRemote.accessToken)
                val encryptedRefreshToken = UserRepository.encryptToken(repository, userRemote.refreshToken)

                // The LocalUser insert and its notify run before the LocalSettings insert, and the
                // settings row carries the same id. For each statement the same integer is passed
                // to f and to j.
                val userQueries = repository.userQueries
                val id = userRemote.id

                // InsertUserBinder takes its values in the same order as the columns listed in the
                // INSERT below.
                val user = InsertUserBinder(
                    id,
                    encryptedAccessToken,
                    encryptedRefreshToken,
                    userRemote.isPremium,
                    userRemote.spotifyConnected,
                    userRemote.deezerConnected,
                    userRemote.lastLogin,
                    userRemote.hasActiveSubscription
                )

                (userQueries.a as L4.h_2).f(
                    -249869348,
                    "INSERT INTO LocalUser(id, accessToken, refreshToken, isPremium, spotifyConnected, deezerConnected, lastLogin, hasActiveSubscription)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    user
                )
                userQueries.j(-249869348, QueryNotifier(21))

                val settingsQueries = repository.settingsQueries
                (settingsQueries.a as L4.h_2).f(
                    -107288900,
                    "INSERT INTO LocalSettings(userId)\nVALUES (?)",
                    IdBinder(id, 1)
                )
                settingsQueries.j(-107288900, QueryNotifier(14))
                Unit
            }

            12 -> {
                val consent = data as AppConsent
                val presenter = receiver as ConsentNoticePresenter
                // isLoading is cleared before the notice listener is registered, and the capture
                // callback runs only after registration.
                presenter.isLoading.value = false
                consent.setOnPresentNoticeListener(
                    NoticeListener(
                        presenter
                    )
                )

                (capture as NoticeCallback).invoke()
                Unit
            }

            13 -> {
                val layer = data as s0.F_2
                // The low 32 bits of layer.y are read as a Float. For example, a stored 300f with
                // a receiver value of 0.5 gives size 150f, which goes to both layer.x and
                // capture.i.
                val height: Float = Float.fromBits((layer.y and 0xffffffffL).toInt())
                val size = ((receiver as S0_2<*>).value as Number).toFloat() * height
                layer.x(size)

                (capture as B0_2).i(size)
                Unit
            }

            14 -> {
                val layer = data as s0.F_2
                // The high 32 bits of layer.y are read as a Float and scaled by capture's value. A
                // width of 200f with value 0.5 gives layer.w(-100f) for ordinal 0 and
                // layer.w(100f) for ordinal 1. Any other ordinal throws.
                val width: Float = Float.fromBits((layer.y shr 32).toInt())
                val offset = ((capture as S0_2<*>).value as Number).toFloat() * width
                val direction = when ((receiver as h1.m).ordinal) {
                    0 -> -1
                    1 -> 1
                    else -> throw NoWhenBranchMatchedException()
                }

                layer.w(offset * direction)
                Unit
            }

            15 -> {
                val observer = LifecycleCallbacks(capture as () -> Any?, 3)
                val owner = receiver as androidx.lifecycle.G_2

                owner.lifecycle.a(observer)

                DisposeActions(
                    9,
                    owner,
                    observer
                )
            }

            16 -> {
                // Returns whatever HandlerContext.D returns; case 17 likewise returns the result
                // of FutureKt.b.
                HandlerContext.D(
                    receiver as HandlerContext,
                    capture as T7.h_2,
                    data as Throwable
                )
            }

            17 -> {
                FutureKt.b(
                    receiver as CompletableFuture<*>,
                    capture as Deferred<*>,
                    data as Throwable
                )
            }

            18 -> {
                val config = data as HttpClientConfig<*>
                // Content negotiation and the default setup apply to every config. Logging is
                // installed only when httpLogging is true, using the AppStateLogger from capture.
                config.install(ContentNegotiation.Plugin, ModuleDefinitionLambda(21))
                HttpClientSetup.configureDefaults(config)
                if ((receiver as AppConfig).httpLogging) {
                    HttpClientDefaults.installLogging(
                        config,
                        true,
                        capture as AppStateLogger
                    )
                }
                Unit
            }

            19 -> {
                (receiver as (Any?, Any?) -> Any?)
                    .invoke(
                        data as CategoryDto,
                        (capture as PagedCategoryWithContent).item
                    )
                Unit
            }

            20 -> {
                val stationType = data as StationType
                (receiver as CoroutineScope)
                    .launch(
                        block = StationTypeSyncCoroutine(
                            capture as L.e_2,
                            stationType
                        )
                    )
                Unit
            }

            // The OpenStation for the entry's id goes to receiver first, and the capture callback
            // runs afterwards.
            21 -> {
                (receiver as (Any?) -> Any?)(
                    OpenStation(
                        (data as ContentEntry).id
                    )
                )
                (capture as () -> Any?)()
                Unit
            }

            22 -> {
                // Like case 3 but built by hand: the key, a fixed span and type, and the wrapped
                // content form one J.f_2 interval, which scope.b.a receives together with the
                // country count.
                val scope = data as J.h_2
                val list = receiver as CountryListState
                val size = list.countries.size
                val key = IndexLookupFunction(list, 0)
                val content = ScreenContentLambda(
                    9,
                    list,
                    capture as (Any?) -> Any?
                )
                val itemContent = h0.c_2(1028917686, content, true)
                val type = J.n_2.c
                val span = J.g_2.b
                val interval = J.f_2(key, span, type, itemContent)
                scope.b.a(size, interval)
                Unit
            }

            23 -> {
                (receiver as (Any?) -> Any?).invoke(
                    CountrySelected(capture as Country)
                )
                Unit
            }

            24 -> {
                // receiver's value is set to false only when capture.c() returns false; otherwise
                // it is left unchanged.
                if (!(capture as M1_2).c())
                    (receiver as Z_2<Any?>).value = false
                Unit
            }

            25 -> {
                val result =
                    data as X_2

                // The placeables from receiver and capture are both passed to X_2.g at 0, 0,
                // receiver first.
                X_2.g(
                    result,
                    receiver as Y_2,
                    0,
                    0,
                )

                X_2.g(
                    result,
                    capture as Y_2,
                    0,
                    0,
                )
                Unit
            }

            else -> {
                // Reached for every caseIndex not listed above. receiver's value goes to layer.b,
                // and capture's value goes to both layer.k and layer.o.
                val layer = data as s0.F_2
                layer.b(((receiver as S0_2<*>).value as Number).toFloat())
                val scale = capture as S0_2<*>
                layer.k((scale.value as Number).toFloat())

                layer.o((scale.value as Number).toFloat())
                Unit
            }
        }
    }
}
