package com.norrelor.android.norrelor.phone.account

import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.phone.PhoneStartTest
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.next
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The splash's session check with a stored session whose access token has expired on the server. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = PhoneStartTest.startServer()
        @JvmStatic @AfterClass fun stopServer() = PhoneStartTest.stopServer()
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheSplashGoesOn() {
        PhoneStartTest.start()
        val tokenManager = GlobalContext.get().get<TokenManager>()
        val expired = tokenManager.getToken().accessToken!!.key
        PhoneStartTest.server.expireAccessTokens()
        Thread.sleep(2000) // a refresh within two seconds of the last one is skipped
        next(Robolectric.buildActivity(SplashActivity::class.java).setup().get(), NewMainActivity::class.java)
        assertNotEquals(expired, tokenManager.getToken().accessToken!!.key)
    }
}
