/*
 * Checks when the audio ad manager asks the ad server for a pre-roll: only once no ad has played
 * for an hour, and never for a premium user. The last-played time is written straight into the
 * shared preferences the manager reads, and after each request the test ad server's request count
 * is checked, so each step shows up as a change in that count or as none.
 */
package com.norrelor.android.norrelor.phone.play

import adservice.AdService
import android.content.SharedPreferences
import android.provider.Settings
import com.norrelor.android.ads.audio.AudioAdManager
import com.norrelor.android.ads.audio.AudioAdType
import com.norrelor.android.ads.audio.targetspot.LAST_AD_PLAYED_TIMESTAMP
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.phone.PhoneStartTest
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

class AudioAdRulesTest : PlayTest() {
    @Test
    fun preRollIsAskedAtMostHourlyAndNeverForPremiumUsers() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val koin = GlobalContext.get()
        val adManager = koin.get<AudioAdManager>()
        // runBlocking waits on the test thread for the suspending request, so each call returns
        // the ad or null.
        val request = { runBlocking { adManager.requestAd(AudioAdType.Radio, listOf("Pop")) } }

        // No ad played yet: the ad server is asked, and its "no ad" leaves the stream alone.
        assertNull(request())
        assertEquals(1, PlayTest.ads.adRequests())
        // An ad played half an hour ago: none is asked for.
        koin.get<SharedPreferences>().edit().putLong(LAST_AD_PLAYED_TIMESTAMP, System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(30)).commit()
        assertNull(request())
        assertEquals(1, PlayTest.ads.adRequests())
        // 62 minutes is past the hour, so the count rises to 2.
        koin.get<SharedPreferences>().edit().putLong(LAST_AD_PLAYED_TIMESTAMP, System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(62)).commit()
        assertNull(request())
        assertEquals(2, PlayTest.ads.adRequests())

        // A premium user gets no ad, whenever the last one played.
        val tokens = koin.get<TokenManager>()
        tokens.createAccount("ada@example.org", "secret12", null).blockingGet()
        // Premium is set on the server before the login below, so the signed-in user is premium.
        PhoneStartTest.server.setPremium("ada@example.org", true)
        tokens.loginUser(email = "ada@example.org", password = "secret12").blockingGet()
        // Removing the timestamp brings back the no-ad-yet case that asked the server the first
        // time; the count now stays at 2 because of premium alone.
        koin.get<SharedPreferences>().edit().remove(LAST_AD_PLAYED_TIMESTAMP).commit()
        assertNull(request())
        assertEquals(2, PlayTest.ads.adRequests())
    }
}
