/*
 * Checks that the splash's session check refreshes a stored session whose access token has expired
 * on the server. A user signs up, and the current access token key is kept; the server then
 * records a purchase and expires every access token. A second splash run must reach the host with
 * a new key, the same user, and the premium flag fetched again.
 */
package com.norrelor.android.norrelor.phone.account

import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.phone.PhoneStartTest
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.next
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.signedUp
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.user
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The splash's session check (session/info) with a stored session whose access token has expired on the server. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = PhoneStartTest.startServer()
        @JvmStatic @AfterClass fun stopServer() = PhoneStartTest.stopServer()
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheSplashGoesOn() {
        signedUp(PhoneStartTest.start().get(), "dan@example.org")
        val tokenManager = GlobalContext.get().get<TokenManager>()
        // The key is read before the expiry so it can be compared with the one that the splash
        // leaves behind.
        val expired = tokenManager.getToken().accessToken!!.key
        // The purchase is recorded only on the server after sign-up, so premium being true later
        // proves the profile was fetched again.
        PhoneStartTest.server.setPremium("dan@example.org", true)
        PhoneStartTest.server.expireAccessTokens()
        // next waits until the splash starts the host and checks that it is the host, so a splash
        // that stalled or went elsewhere fails here.
        next(Robolectric.buildActivity(SplashActivity::class.java).setup().get(), NewMainActivity::class.java)
        // Refreshed, not replaced by a guest session: the same user, now with the purchase the server recorded.
        assertNotEquals(expired, tokenManager.getToken().accessToken!!.key)
        assertEquals("dan@example.org", user().email)
        assertEquals(true, user().premium)
    }
}
