/*
 * Manages the app's auth session. It calls the auth API to register users, open guest sessions and
 * log in. Each returned access key is prefixed with "Bearer ", kept in memory and stored in
 * SharedPreferences with the refresh key, and the returned user is passed to ProfileManager. The
 * in-memory session and the stored keys are shared state: getToken prefers the cached copy and
 * falls back to preferences. refreshToken makes a blocking refresh call, and on a 401 it drops the
 * keys, resets the profile to a guest and opens a new guest session.
 */
package com.norrelor.android.norrelor.common

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.google.gson.Gson
import com.norrelor.android.norrelor.common.api.NorrelorAuthAPI
import com.norrelor.android.norrelor.common.api.model.AccessToken
import com.norrelor.android.norrelor.common.api.model.RefreshToken
import com.norrelor.android.norrelor.common.api.model.RefreshTokenSync
import com.norrelor.android.norrelor.common.api.model.SessionTokenResponse
import com.norrelor.android.norrelor.common.api.model.TokenRequest
import com.norrelor.android.norrelor.common.api.model.TokenResponseBody
import com.norrelor.android.norrelor.common.api.model.User
import com.norrelor.android.norrelor.phone.profile.ProfileManager

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.io.IOException
import java.util.concurrent.TimeUnit

import retrofit2.Response

/**
 * Preference keys: saveToken writes both, getSavedToken reads them and clearToken removes them.
 */
private const val KEY_TOKEN_ACCESS = "key:accessToken"
private const val KEY_TOKEN_REFRESH = "key:referesh"

class TokenManager(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val norrelorAuthAPI: NorrelorAuthAPI,
    private val profileManager: ProfileManager
) {

    /**
     * Set while a refresh is running; every path out of refreshToken after the flag is raised sets
     * it back to false.
     */
    private var isInRefresh = false
    /**
     * Wall-clock millis of the last refresh that got an HTTP response; it starts at 0, so the
     * first refresh is never throttled.
     */
    private var lastRequest = 0L
    /**
     * Null until a login or session call stores a session, or until getToken or refreshToken loads
     * the stored keys.
     */
    private var sessionTokenResponse: SessionTokenResponse? = null

    // Starts as (false, "") and propagates every new session state to all listeners
    val sessionStatus: BehaviorSubject<Pair<Boolean, String>> =
        BehaviorSubject.create<Pair<Boolean, String>>().apply { onNext(Pair(false, "")) }

    fun checkSession() {
    }

    /**
     * Pushes the pair unchanged to sessionStatus, whose current subscribers get it at once and
     * later subscribers get it as the latest value.
     */
    fun setSessionNotChecked(sessionState: Pair<Boolean, String>) {
        sessionStatus.onNext(sessionState)
    }

    fun setSessionChecked(sessionState: Pair<Boolean, String>) {
        sessionStatus.onNext(sessionState)
    }

    /**
     * Checks only that a non-empty access key is stored; it ignores the in-memory session and does
     * not ask the server whether the key is valid.
     */
    @Synchronized
    fun isSessionCreated(): Boolean {
        val controlToken = sharedPreferences.getString(KEY_TOKEN_ACCESS, "")
        return !controlToken.isNullOrEmpty()
    }

    fun createAccount(
        email: String?,
        password: String?,
        token: String?
    ): Single<TokenResponseBody> {
        // A credentials request needs both email and password non-empty; for example, "a@b" with
        // an empty password falls back to the token request, and a null token then throws at
        // token!! before any network call.
        val createTokenRequest: TokenRequest =
            if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
                TokenRequest(context, email, password)
            } else TokenRequest(context, token!!)
        return norrelorAuthAPI.createUser(createTokenRequest)
            .flatMap {
                // A 200 from registration is followed by a login with the same request, and
                // loginUser stores that session. A non-200 from either call is parsed from its
                // error body with Gson, so the Single succeeds with the error payload instead of
                // failing.
                if (it.code() == 200) {
                    loginUser(createTokenRequest).flatMap { response ->
                        if (response.code() == 200) Single.just(response.body()!!)
                        else Single.just(
                            Gson().fromJson(
                                response.errorBody()!!.string(),
                                TokenResponseBody::class.java
                            )
                        )
                    }
                } else Single.just(
                    Gson().fromJson(
                        it.errorBody()!!.string(),
                        TokenResponseBody::class.java
                    )
                )
            }
    }

    /**
     * Signs in with an external token. On 200 it stores the session and its user and emits the
     * body; any other code emits the parsed error body.
     */
    fun createAccountFacebook(token: String?): Single<TokenResponseBody> {
        val getTokenRequest = TokenRequest(context, token!!)
        return norrelorAuthAPI.signInViaFacebook(getTokenRequest)
            .flatMap {
                if (it.code() == 200) {
                    // A returned key "abc" becomes "Bearer abc". If there is no access token, the
                    // copied session has none either, and saveToken then stores nothing.
                    val bearerAccessToken =
                        it.body()?.data?.accessToken?.copy(key = "Bearer ${it.body()?.data?.accessToken?.key}")
                    sessionTokenResponse = it.body()?.data?.copy(accessToken = bearerAccessToken)
                    saveToken(sessionTokenResponse)
                    profileManager.setUser(it.body()?.data?.user)
                    Single.just(it.body()!!)
                } else Single.just(
                    Gson().fromJson(
                        it.errorBody()!!.string(),
                        TokenResponseBody::class.java
                    )
                )
            }
    }

    /**
     * Emits true on 200 or 201 after storing the session, and false on any other code. The lock
     * covers only building the Single; the request runs when it is subscribed.
     */
    @Synchronized
    fun createSessionForGuest(): Single<Boolean> {
        val getTokenRequest = TokenRequest(context)
        return norrelorAuthAPI.createSession(getTokenRequest)
            .map {
                when (it.code()) {
                    200, 201 -> {
                        val bearerAccessToken =
                            it.body()?.data?.accessToken?.copy(key = "Bearer ${it.body()?.data?.accessToken?.key}")
                        sessionTokenResponse = it.body()?.data?.copy(accessToken = bearerAccessToken)
                        saveToken(sessionTokenResponse)
                        profileManager.setUser(it.body()?.data?.user)
                        Log.d("DEVLOG", "session token saved")
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
    }

    fun getTokenFacebook(facebookToken: String): TokenRequest {
        return TokenRequest(context, facebookToken)
    }

    /**
     * Uses tokenRequest if given, otherwise email and password, which must then be non-null.
     * doOnSuccess runs for every HTTP response, error codes included, because Retrofit wraps them
     * in Response; on an error the body is null, so the cached session becomes null while the
     * stored keys stay unchanged.
     */
    fun loginUser(
        tokenRequest: TokenRequest? = null,
        email: String? = null,
        password: String? = null
    ): Single<Response<TokenResponseBody>> {
        val getTokenRequestNonOptional: TokenRequest =
            tokenRequest ?: TokenRequest(context, email!!, password!!)
        return norrelorAuthAPI
            .createSession(getTokenRequestNonOptional)
            .doOnSuccess {
                val bearerAccessToken =
                    it.body()?.data?.accessToken?.copy(key = "Bearer ${it.body()?.data?.accessToken?.key}")
                sessionTokenResponse = it.body()?.data?.copy(accessToken = bearerAccessToken)
                setToken(sessionTokenResponse)
                profileManager.setUser(it.body()?.data?.user)
            }
    }

    /**
     * Same flow as loginUser, sent to the createSessionFacebook endpoint.
     */
    fun loginUserFacebook(
        tokenRequest: TokenRequest? = null,
        email: String? = null,
        password: String? = null
    ): Single<Response<TokenResponseBody>> {
        val getTokenRequestNonOptional: TokenRequest =
            tokenRequest ?: TokenRequest(context, email!!, password!!)
        return norrelorAuthAPI
            .createSessionFacebook(getTokenRequestNonOptional)
            .doOnSuccess {
                val bearerAccessToken =
                    it.body()?.data?.accessToken?.copy(key = "Bearer ${it.body()?.data?.accessToken?.key}")
                sessionTokenResponse = it.body()?.data?.copy(accessToken = bearerAccessToken)
                setToken(sessionTokenResponse)
                profileManager.setUser(it.body()?.data?.user)
            }
    }

    /**
     * Returns early when the access key is null or empty, so a keyless response leaves the stored
     * keys untouched. A null refresh key passed to putString removes that entry.
     */
    private fun saveToken(sessionTokenResponse: SessionTokenResponse?) {
        if (sessionTokenResponse?.accessToken?.key.isNullOrEmpty()) return
        sharedPreferences.edit().apply {
            putString(KEY_TOKEN_ACCESS, sessionTokenResponse?.accessToken?.key)
            putString(KEY_TOKEN_REFRESH, sessionTokenResponse?.refreshToken?.key)
        }.apply()
    }

    /**
     * Replaces the cache even with null; if preferences were not written, the next getToken
     * reloads the stored keys.
     */
    fun setToken(newToken: SessionTokenResponse?) {
        sessionTokenResponse = newToken
        saveToken(newToken)
    }

    /**
     * Builds a fresh session from preferences with no user, so a restart can still refresh.
     */
    private fun getSavedToken(): SessionTokenResponse {
        return SessionTokenResponse(
            accessToken = AccessToken(key = sharedPreferences.getString(KEY_TOKEN_ACCESS, "")),
            refreshToken = RefreshToken(key = sharedPreferences.getString(KEY_TOKEN_REFRESH, ""))
        )
    }

    /**
     * After the first load, preferences are not read again until the cache is replaced or cleared.
     */
    fun getToken(): SessionTokenResponse {
        if (sessionTokenResponse != null) return sessionTokenResponse!!
        sessionTokenResponse = getSavedToken()
        Log.d("DEVLOG", "getToken")
        return sessionTokenResponse!!
    }

    fun userLogOut() {
    }

    /**
     * The profile becomes a guest's: no id, so nothing counts as logged in.
     */
    fun userLogOutToGuest() {
        profileManager.setUser(User.empty())
    }

    /**
     * Afterwards isSessionCreated returns false and getToken reloads from the emptied preferences.
     */
    private fun clearToken() {
        sessionTokenResponse = null
        sharedPreferences.edit().apply {
            remove(KEY_TOKEN_ACCESS)
            remove(KEY_TOKEN_REFRESH)
        }.apply()
    }

    /**
     * Blocks the caller for the network call. It returns true on 200 or when throttled, the guest
     * session result on 401, and false on other codes or exceptions.
     */
    @Synchronized
    fun refreshToken(): Boolean {
        Log.d("DEVLOG", "refreshToken " + isInRefresh)
        // Returns true without making a call of its own.
        if (isInRefresh) {
            // Another refresh is running: wait until it finishes
            kotlin.runCatching {
                while (isInRefresh) {
                    Thread.sleep(100)
                }
            }
            return true
        }
        isInRefresh = true
        if (sessionTokenResponse == null) {
            // Loads the stored refresh key when nothing is cached, for example after a process
            // restart.
            sessionTokenResponse = getSavedToken()
        }
        // toSeconds truncates: a last response at 10,000 ms with now at 11,500 ms gives 1, so the
        // refresh is skipped and reports true; at 12,000 ms it gives 2 and the refresh runs.
        val durationFromLastRequest =
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastRequest)
        if (durationFromLastRequest < 2) {
            Log.d("DEVLOG", "request less than 2 sec")
            isInRefresh = false
            return true
        }

        return try {
            Log.d("DEVLOG", "start refresh is in refresh " + isInRefresh)
            // execute() runs synchronously on the calling thread, so this must not run on
            // Android's main thread.
            val result = norrelorAuthAPI
                .refreshTokenSync(
                    RefreshTokenSync(
                        refreshToken = sessionTokenResponse?.refreshToken?.key
                    )
                )
                .execute()
            Log.d("DEVLOG", "finish refresh isInRefresh " + isInRefresh)
            when (result.code()) {
                200 -> {
                    // Same Bearer prefixing as the login paths, but read from the response field.
                    val bearerAccessToken =
                        result.body()?.response?.accessToken?.copy(key = "Bearer ${result.body()?.response?.accessToken?.key}")
                    sessionTokenResponse = result.body()?.response?.copy(accessToken = bearerAccessToken)
                    saveToken(sessionTokenResponse)
                    profileManager.setUser(result.body()?.response?.user)
                    isInRefresh = false
                    lastRequest = System.currentTimeMillis()
                    true
                }
                401 -> {
                    // The refresh key was rejected: keys are dropped, the profile becomes a guest
                    // and a guest session is opened synchronously. runCatching turns any failure
                    // of that call into false.
                    clearToken()
                    userLogOutToGuest()
                    val result =
                        kotlin.runCatching {
                            createSessionForGuest().blockingGet()
                        }
                    val registered = result.getOrDefault(false)
                    isInRefresh = false
                    lastRequest = System.currentTimeMillis()
                    registered
                }
                else -> {
                    // Any other status drops the keys and returns false without opening a guest
                    // session.
                    clearToken()
                    isInRefresh = false
                    lastRequest = System.currentTimeMillis()
                    false
                }
            }
        } catch (e: Throwable) {
            // An IOException keeps the stored keys for a later retry, while any other throwable
            // clears them. lastRequest is left as it was, so the next call is not throttled.
            if (e !is IOException) clearToken()
            isInRefresh = false
            false
        }
    }

    /**
     * Depends only on the profile user's id, not on whether tokens are stored.
     */
    fun isUserLoggedIn(): Boolean = profileManager.user.value.id != null
}
