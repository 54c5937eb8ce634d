/*
 * Dispatches one function object over an integer id to many small jobs, mostly Koin module bodies
 * that register account, authentication, catalog, library, settings, network, player, promo,
 * search and history definitions in the root scope. The other ids hold one-line mappers, HTTP
 * timeout setters and an action that opens a store page. Each instance holds only its fixed id, so
 * many callers share the class, and each must pass the input type its id expects. Registration
 * branches mutate the passed Module and return Unit, while mapper branches return the mapped
 * value. No state is kept between calls.
 */
package app.di4

import account.AccountEditor
import account.AccountGuard
import account.AccountHistory
import account.AccountLinker
import account.AccountLoader
import account.AccountLogin
import account.AccountLogout
import account.AccountMapper
import account.AccountPreferences
import account.AccountSaver
import account.AccountSessionHolder
import account.AccountSynchronizer
import account.AccountUpdater
import account.AccountValidator
import account.AccountWatcher
import accountdefinitions.AccountDefinitions
import accountremote.AuthApi
import accountremote.AuthSession
import accountremote.AuthTokenStore
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.navigation.NavOptionsBuilder
import catalog.CatalogFilter
import catalog.CatalogReader
import catalog.CatalogSearch
import content.ContentEntry
import contracts.BoundContract
import coredefinitions.CoreDefinitions
import definitionlambdas.DefinitionLambda
import display.Displayable
import entries.EntryWrapper
import history.HistoryStore
import historyview.HistoryReader
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.debug.internal.DebugProbesImpl
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElementSerializer
import kotlinx.serialization.json.JsonObject
import library.LibraryBrowser
import library.LibraryFilter
import library.LibraryQuery
import library.LibraryStore
import library.LibraryTracker
import librarycache.LibraryCacheReader
import libraryitems.LibraryItemsCounter
import libraryitems.LibraryItemsReader
import networkdefinitions.NetworkDefinitions
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry
import player.PlayerController
import player.PlayerQueue
import playerstate.PlayerStateHolder
import promo.PromoFilter
import promo.PromoKeeper
import promo.PromoLoader
import registration.SingleRegistration
import remote.RemoteCatalogSource
import remote.RemoteContentSource
import search.SearchCache
import search.SearchDataSource
import selection.Selection
import servicedefinitions.ServiceDefinitions
import settings.SettingsManager
import settings.SettingsStore
import stations.StationCollector
import stations.StationDetails
import stations.StationSorter
import stations.StationUpdater
import utility.UtilitySource

/**
 * Koin module bodies and small callbacks, chosen by [id].
 */
class ModuleDefinition(val id: Int) : (Any?) -> Any? {
    /**
     * Every branch first casts input to the type its id expects, so passing the wrong type throws
     * ClassCastException; only case 17 uses a nullable cast. Any id outside 0 to 28, negative ones
     * included, falls to the else branch and registers the history definitions.
     */
    override fun invoke(input: Any?): Any? {
        return when (id) {
            0 -> {
                // The `+` builds a fresh list holding the old secondary types plus BoundContract
                // and assigns it back, so the old list is not changed in place; running this twice
                // on one definition lists BoundContract twice.
                val definition = input as BeanDefinition<*>
                val secondaryTypes = definition.secondaryTypes
                definition.secondaryTypes = secondaryTypes + BoundContract::class
                Unit
            }
            1 -> {
                // Keeps the upper 32 bits and clears the lower 32 bits.
                val packed = ((input as h1.l_2).a shr 32).toInt().toLong() shl 32 or (0L and 0xffffffffL)
                h1.l_2(packed)
            }
            2 -> {
                // Keeps the upper 32 bits and clears the lower 32 bits.
                val packed = ((input as h1.l_2).a shr 32).toInt().toLong() shl 32 or (0L and 0xffffffffL)
                h1.l_2(packed)
            }
            3 -> {
                // Each line builds a BeanDefinition keyed by root scope, class and a null
                // qualifier, wraps it in FactoryInstanceFactory and indexes it under its primary
                // type. Kind.Factory means Koin runs the definition lambda on every lookup, so
                // none of these ten account types is cached. AccountDefinitions ids 20 to 29 pair
                // each class with its own lambda.
                val module = input as Module
                val factory = Kind.Factory
                val scopeQualifier = ScopeRegistry.rootScopeQualifier
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountLoader::class, null, AccountDefinitions(20, 0), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountSaver::class, null, AccountDefinitions(21, 0), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountUpdater::class, null, AccountDefinitions(22, 0), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountValidator::class, null, AccountDefinitions(23, 0), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountWatcher::class, null, AccountDefinitions(24, 0), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountHistory::class, null, AccountDefinitions(25, 0), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountEditor::class, null, AccountDefinitions(26, 0), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountPreferences::class, null, AccountDefinitions(27, 0), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountMapper::class, null, AccountDefinitions(28, 0), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountSynchronizer::class, null, AccountDefinitions(29, 0), factory)))
                Unit
            }
            4 -> {
                val module = input as Module
                // The first five definitions are singletons, made once on first request and then
                // reused; the last four below switch to Kind.Factory and give a new instance per
                // lookup.
                val singleton = Kind.Singleton
                val scopeQualifier = ScopeRegistry.rootScopeQualifier
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, AuthApi::class, null, CoreDefinitions(0), singleton)))
                // Koin keys a definition by type, qualifier and scope, so this qualifier keeps
                // this HttpClient apart from the two qualified HttpClient singletons in case 15.
                // Reusing one of those names would put two clients on the same key.
                val authClientQualifier = StringQualifier("internalAuthHttpClient")
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, HttpClient::class, authClientQualifier, CoreDefinitions(1), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, AuthTokenStore::class, null, CoreDefinitions(2), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, AuthSession::class, null, CoreDefinitions(3), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, AccountSessionHolder::class, null, CoreDefinitions(4), singleton)))
                val factory = Kind.Factory
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountLogin::class, null, CoreDefinitions(5), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountLogout::class, null, CoreDefinitions(6), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, AccountGuard::class, null, CoreDefinitions(7), factory)))
                // AccountLinker is not indexed here directly. Its definition and the module are
                // handed to a_2.q instead, and its lambda comes from AccountDefinitions id 19
                // rather than CoreDefinitions. The same hand-off closes cases 5, 15, 27 and 28 and
                // the else branch.
                com.google.android.gms.internal.atv_ads_framework.a_2.q(
                    BeanDefinition(scopeQualifier, AccountLinker::class, null, AccountDefinitions(19, 0), factory),
                    module,
                )
                Unit
            }
            5 -> {
                val module = input as Module
                val factory = Kind.Factory
                val scopeQualifier = ScopeRegistry.rootScopeQualifier
                // The catalog types are all factories, using CoreDefinitions 9 to 11 in order.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, CatalogReader::class, null, CoreDefinitions(9), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, CatalogSearch::class, null, CoreDefinitions(10), factory)))
                com.google.android.gms.internal.atv_ads_framework.a_2.q(
                    BeanDefinition(scopeQualifier, CatalogFilter::class, null, CoreDefinitions(11), factory),
                    module,
                )
                Unit
            }
            // Cases 6 to 12 pass the cast input on and return that call's result unchanged.
            6 -> CoroutineDispatcher.Key.a(input as CoroutineContext.Element)
            7 -> ExecutorCoroutineDispatcher.Key.a(input as CoroutineContext.Element)
            8 -> DebugProbesImpl.b(input as DebugProbesImpl.CoroutineOwner<*>)
            9 -> kotlinx.serialization.descriptors.a(input as ClassSerialDescriptorBuilder)
            10 -> kotlinx.serialization.descriptors.b(input as ClassSerialDescriptorBuilder)
            11 -> JsonElementSerializer.a(input as ClassSerialDescriptorBuilder)
            12 -> JsonObject.a(input as Map.Entry<*, *>)
            13 -> {
                val module = input as Module
                val scopeQualifier = ScopeRegistry.rootScopeQualifier
                // The same SingleInstanceFactory object is both indexed and added to
                // eagerInstances, so Koin builds the one LibraryStore when it creates eager
                // instances at start instead of on first get. Indexing one factory object and
                // adding a second, separate one would give two stores.
                val storeFactory = SingleInstanceFactory(BeanDefinition(scopeQualifier, LibraryStore::class, null, CoreDefinitions(20), Kind.Singleton))
                module.indexPrimaryType(storeFactory)
                module.eagerInstances.add(storeFactory)
                val factory = Kind.Factory
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, LibraryBrowser::class, null, CoreDefinitions(21), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, LibraryQuery::class, null, CoreDefinitions(22), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, LibraryTracker::class, null, CoreDefinitions(23), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, LibraryFilter::class, null, CoreDefinitions(24), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, LibraryCacheReader::class, null, CoreDefinitions(25), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, LibraryItemsReader::class, null, CoreDefinitions(26), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, LibraryItemsCounter::class, null, CoreDefinitions(27), factory)))
                Unit
            }
            14 -> {
                val module = input as Module
                val singleton = Kind.Singleton
                val scopeQualifier = ScopeRegistry.rootScopeQualifier
                val storeFactory = SingleInstanceFactory(BeanDefinition(scopeQualifier, SettingsStore::class, null, CoreDefinitions(28), singleton))
                module.indexPrimaryType(storeFactory)
                module.eagerInstances.add(storeFactory)
                // SettingsStore is eager like LibraryStore, while SettingsManager, also a
                // singleton, is handed with the module to SingleRegistration.register rather than
                // indexed here.
                SingleRegistration.register(
                    BeanDefinition(scopeQualifier, SettingsManager::class, null, CoreDefinitions(29), singleton),
                    module,
                )
                Unit
            }
            15 -> {
                val module = input as Module
                // Both network clients are qualified singletons whose names must stay distinct
                // from each other and from the auth client's name in case 4. The three factories
                // after them use NetworkDefinitions 2 to 4.
                val authenticatedClientQualifier = StringQualifier("internalNorrelorAuthenticatedHttpClient")
                val singleton = Kind.Singleton
                val scopeQualifier = ScopeRegistry.rootScopeQualifier
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, HttpClient::class, authenticatedClientQualifier, NetworkDefinitions(0), singleton)))
                val utilityClientQualifier = StringQualifier("internalUtilityHttpClient")
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, HttpClient::class, utilityClientQualifier, NetworkDefinitions(1), singleton)))
                val factory = Kind.Factory
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, RemoteCatalogSource::class, null, NetworkDefinitions(2), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, UtilitySource::class, null, NetworkDefinitions(3), factory)))
                com.google.android.gms.internal.atv_ads_framework.a_2.q(
                    BeanDefinition(scopeQualifier, RemoteContentSource::class, null, NetworkDefinitions(4), factory),
                    module,
                )
                Unit
            }
            16 -> {
                val configuration = input as HttpTimeout.HttpTimeoutCapabilityConfiguration
                // Connect and socket timeouts share 20000 ms while the whole request may take
                // 30000 ms. A request whose connect uses the full 20 s therefore has 10 s left
                // before the request timeout fires.
                val timeout = 20000L
                configuration.connectTimeoutMillis = timeout
                configuration.requestTimeoutMillis = 30000L
                configuration.socketTimeoutMillis = timeout
                Unit
            }
            17 -> {
                // Null input gives null; otherwise the result is the selected item's id.
                val selection = input as Selection?
                if (selection != null) selection.item.id else null
            }
            // Cases 18 and 19 map a Displayable to its display text and a MediaItem to its
            // mediaId.
            18 -> (input as Displayable).displayText()
            19 -> (input as MediaItem).mediaId
            20 -> {
                val configuration = input as HttpTimeout.HttpTimeoutCapabilityConfiguration
                // Only the socket timeout is set, to 30000 ms; connect and request timeouts keep
                // whatever the configuration already held.
                configuration.socketTimeoutMillis = 30000L
                Unit
            }
            21 -> {
                val module = input as Module
                val factory = Kind.Factory
                val scopeQualifier = ScopeRegistry.rootScopeQualifier
                // The player definitions go into two fresh modules that are added to
                // includedModules rather than into the parent's own index, so they load together
                // with the parent module. PlayerController and PlayerQueue are factories, and
                // PlayerStateHolder is a singleton registered in its own module through
                // SingleRegistration.
                val playerModule = Module()
                playerModule.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, PlayerController::class, null, NetworkDefinitions(5), factory)))
                playerModule.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, PlayerQueue::class, null, NetworkDefinitions(6), factory)))
                val playerStateModule = Module()
                SingleRegistration.register(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, PlayerStateHolder::class, null, NetworkDefinitions(7), Kind.Singleton),
                    playerStateModule,
                )
                module.includedModules.addAll(arrayOf(playerModule, playerStateModule))
                Unit
            }
            22 -> {
                val builder = input as NavOptionsBuilder
                // Ids 22 and 23 do the same thing: both set the same field to true and return
                // Unit.
                builder.b = true
                Unit
            }
            23 -> {
                val builder = input as NavOptionsBuilder
                builder.b = true
                Unit
            }
            // Ids 24 and 25 both give a key: a ContentEntry through its key() method, an
            // EntryWrapper through its wrapped entry's key.
            24 -> (input as ContentEntry).key()
            25 -> (input as EntryWrapper).entry.key
            26 -> {
                val activity = input as Activity
                try {
                    // Builds a Play Store subscription URI with a fixed sku and the running app's
                    // package name appended, then opens it with ACTION_VIEW. If no activity can
                    // handle the intent, ActivityNotFoundException is caught and passed to
                    // si.a_2.a.c, so the call still returns Unit; other exceptions propagate.
                    val uri = Uri.parse(
                        "https://play.google.com/store/account/subscriptions?sku=norrelor_premium&package=" +
                            activity.packageName,
                    )
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    si.a_2.a.c(e)
                }
                Unit
            }
            27 -> {
                val module = input as Module
                val factory = Kind.Factory
                val scopeQualifier = ScopeRegistry.rootScopeQualifier
                // The promo types are factories using NetworkDefinitions 21 to 23, and PromoKeeper
                // goes through the same a_2.q hand-off.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, PromoLoader::class, null, NetworkDefinitions(21), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, PromoFilter::class, null, NetworkDefinitions(22), factory)))
                com.google.android.gms.internal.atv_ads_framework.a_2.q(
                    BeanDefinition(scopeQualifier, PromoKeeper::class, null, NetworkDefinitions(23), factory),
                    module,
                )
                Unit
            }
            28 -> {
                val module = input as Module
                val factory = Kind.Factory
                val scopeQualifier = ScopeRegistry.rootScopeQualifier
                // The search and station types are factories using NetworkDefinitions 24 to 29.
                // Five are indexed directly and StationDetails is handed off last.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, SearchDataSource::class, null, NetworkDefinitions(24), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, SearchCache::class, null, NetworkDefinitions(25), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, StationCollector::class, null, NetworkDefinitions(26), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, StationUpdater::class, null, NetworkDefinitions(27), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, StationSorter::class, null, NetworkDefinitions(28), factory)))
                com.google.android.gms.internal.atv_ads_framework.a_2.q(
                    BeanDefinition(scopeQualifier, StationDetails::class, null, NetworkDefinitions(29), factory),
                    module,
                )
                Unit
            }
            else -> {
                val module = input as Module
                val scopeQualifier = ScopeRegistry.rootScopeQualifier
                // HistoryStore is a singleton indexed here, while the HistoryReader factory takes
                // its lambda from DefinitionLambda(2, 16) and is handed off to a_2.q.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, HistoryStore::class, null, ServiceDefinitions(1), Kind.Singleton)))
                com.google.android.gms.internal.atv_ads_framework.a_2.q(
                    BeanDefinition(scopeQualifier, HistoryReader::class, null, DefinitionLambda(2, 16), Kind.Factory),
                    module,
                )
                Unit
            }
        }
    }
}
