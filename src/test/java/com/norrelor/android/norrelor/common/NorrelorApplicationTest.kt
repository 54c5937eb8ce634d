/*
 * Runs the real application under Robolectric against one test server shared by the whole class.
 * It checks that the Koin graph started by the application resolves, that a guest session opens
 * when the app comes to the foreground, and that a token rejected with 401 is refreshed. It also
 * checks where favourites are kept for guests and for signed-in users, and how API bodies are
 * parsed by type. Most tests open a guest session through TokenManager first, because the API
 * calls need one. The device id is set before each test because session requests send it.
 */
package com.norrelor.android.norrelor.common

import android.app.Activity
import android.content.SharedPreferences
import android.provider.Settings
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import com.google.gson.GsonBuilder
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.ArrayBody
import com.norrelor.android.norrelor.common.api.model.Body
import com.norrelor.android.norrelor.common.api.model.Content
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.RadioContent
import com.norrelor.android.norrelor.common.api.model.SingleBody
import com.norrelor.android.norrelor.common.api.model.UnknownBody
import com.norrelor.android.norrelor.common.api.model.UnknownContent
import com.norrelor.android.norrelor.common.media.NorrelorService
import com.norrelor.android.norrelor.common.utils.BodyJsonDeserializer
import com.norrelor.android.norrelor.common.utils.ContentJsonDeserializer
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.tools.network.HttpClientSetup
import com.norrelor.android.norrelor.phone.PhoneStartTest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NorrelorApplicationTest {

    /**
     * The server is started once before all tests and stopped once after them, through
     * PhoneStartTest's shared server.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = PhoneStartTest.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = PhoneStartTest.stopServer()
    }

    /**
     * A getter, so each use reads the Koin instance started by the application of the current
     * test.
     */
    private val koin get() = GlobalContext.get()

    /** A device has an id, which the session requests send; Robolectric's has none until set. */
    @Before
    fun setDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    /** The manifest's application starts Koin, and every definition of its modules resolves. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun startsWithEveryDefinitionResolving() {
        // Robolectric builds the application class named in the manifest, so this confirms that it
        // is NorrelorApplication.
        assertTrue(RuntimeEnvironment.getApplication() is NorrelorApplication)
        // A single thread backs both the worker parameters' executor and their task executor.
        val executor = Executors.newSingleThreadExecutor()
        // What callers hand in: the client setup, a category or podcast id, the worker's parameters.
        val parameters = parametersOf(
            HttpClientSetup(),
            "podcasts/podcast-1",
            WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
                executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
                ProgressUpdater { _, _, _ -> Futures.immediateVoidFuture() }, ForegroundUpdater { _, _, _ -> Futures.immediateVoidFuture() })
        )
        // Definitions declared in the service's scope cannot be resolved from the root scope, so a
        // scope is opened for them.
        val serviceScope = koin.createScope("service", named<NorrelorService>())
        // The same definition can be registered under several keys, so duplicates are removed
        // before each one is resolved once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // A lower bound, so an empty or half-filled registry cannot pass by resolving nothing.
        assertTrue(definitions.size > 60)
        definitions.forEach { definition ->
            val scope = if (definition.scopeQualifier == serviceScope.scopeQualifier) serviceScope else koin.scopeRegistry.rootScope
            // The same parameters are offered to every definition. A failed resolution names the
            // definition in the message.
            assertNotNull(definition.toString(), scope.get<Any>(definition.primaryType, definition.qualifier) { parameters })
        }
    }

    @Test
    fun comingToTheForegroundWithoutSessionOpensAGuestSession() {
        // On a device the manifest's startup provider runs before the application; Robolectric
        // installs no providers, so it is set up here.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norrelor.android.norrelor.androidx-startup")
        val tokenManager = koin.get<TokenManager>()
        // No session exists before an activity is started.
        assertFalse(tokenManager.isSessionCreated())

        // Starting an activity brings the process to the foreground, and that is what opens the
        // guest session.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()

        // This waits for the first status pair whose first value is true. If none arrives within
        // 10 seconds, the timeout error fails the test.
        assertTrue(tokenManager.sessionStatus.filter { it.first }.timeout(10, TimeUnit.SECONDS).blockingFirst().first)
        assertTrue(tokenManager.isSessionCreated())
        // A guest session has no user id.
        assertNull(koin.get<ProfileManager>().currentUser.id)
        // The process lifecycle outlives the test: it goes back to the background.
        activity.pause().stop().destroy()
        // The main looper runs for one second so the lifecycle events posted by the destroy are
        // handled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun expiredAccessTokenIsRefreshedOn401() {
        val tokenManager = koin.get<TokenManager>()
        assertTrue(tokenManager.createSessionForGuest().blockingGet())
        val expired = tokenManager.getToken().accessToken?.key
        // The server now rejects the key recorded above.
        PhoneStartTest.server.expireAccessTokens()

        // A 200 here means the call was retried after the 401 rather than failing.
        assertEquals(200, koin.get<NorrelorAPI>().getSessionInfo().blockingGet().code())
        // The retry used a new access token.
        assertNotEquals(expired, tokenManager.getToken().accessToken?.key)
    }

    @Test
    fun favouritesStayOnTheDeviceForGuestsAndOnTheServerForUsers() {
        val tokenManager = koin.get<TokenManager>()
        val favourites = koin.get<NorrelorFavoriteContentRepository>()
        fun ids() = favourites.provideFavoriteCategory().blockingGet().map { it.id }
        assertTrue(tokenManager.createSessionForGuest().blockingGet())

        favourites.like("radios/onde_claire").blockingAwait()
        // A guest's favourite is stored in the shared preferences under Favorite.Pref.
        assertEquals(setOf("radios/onde_claire"), koin.get<SharedPreferences>().getStringSet("Favorite.Pref", null))
        assertEquals(listOf("radios/onde_claire"), ids())
        // A guest's favourite counts as one, so tapping its heart again takes it off.
        assertTrue(favourites.checkIfFavorite("radios/onde_claire").blockingGet())
        favourites.toggleLikeState("radios/onde_claire").blockingAwait()
        assertEquals(emptySet<String>(), koin.get<SharedPreferences>().getStringSet("Favorite.Pref", null))

        assertTrue(tokenManager.createAccount("ann@example.org", "secret-1", null).blockingGet().errors.isEmpty())
        // Once an account is created, favourites come from the server, which starts empty; the
        // guest's earlier preferences are not shown.
        assertEquals(emptyList<String>(), ids())
        favourites.like("radios/welle_nord").blockingAwait()
        assertEquals(listOf("radios/welle_nord"), ids())
        favourites.disLike("radios/welle_nord").blockingAwait()
        assertEquals(emptyList<String>(), ids())
    }

    @Test
    fun bodiesParseByType() {
        assertTrue(koin.get<TokenManager>().createSessionForGuest().blockingGet())
        val api = koin.get<NorrelorAPI>()

        // A category path returns an array body, and every item in this list is radio content.
        val list = api.provideItem("categories/norrelor_radios/news", "200").blockingGet()
        assertTrue((list.body as ArrayBody).content.all { it is RadioContent })
        val single = api.provideItem("radios/onde_claire", "200").blockingGet()
        // A single path returns a single body holding the radio itself.
        assertEquals("radios/onde_claire", ((single.body as SingleBody).content as RadioContent).permalink)
        // The repository gives the same item back as a Playable with its permalink as its id.
        assertEquals("radios/onde_claire", (koin.get<NorrelorContentRepository>().provideItem("radios/onde_claire").blockingGet() as Playable).id)

        // Other body and content types than the known ones are kept as unknown, not dropped as errors.
        val gson = GsonBuilder().registerTypeAdapter(Content::class.java, ContentJsonDeserializer())
            .registerTypeAdapter(Body::class.java, BodyJsonDeserializer()).create()
        // The type "error" is not a known body type, so it parses as UnknownBody instead of
        // failing.
        assertTrue(gson.fromJson("""{"type":"error","content":{}}""", Body::class.java) is UnknownBody)
        assertTrue(gson.fromJson("""{"type":"banner"}""", Content::class.java) is UnknownContent)
    }
}
