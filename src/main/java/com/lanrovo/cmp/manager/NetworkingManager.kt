/*
 * Decides, from the time since the last CMP update, whether to ask for the consent prompt again,
 * report it as not ready, or fetch the vendor list. startRefresh handles the ask-again case, and
 * callWebManager checks the cache age and starts at most one fetch through NetworkingDataManager.
 * The fetch result comes back through vendorListener, which stores data in CacheManager and
 * informs updateListener.
 */
package com.lanrovo.cmp.manager

import com.lanrovo.cmp.listener.AskAgainListener
import com.lanrovo.cmp.listener.ConsentManagerListener
import com.lanrovo.cmp.listener.NetworkManagerListener
import com.lanrovo.cmp.utils.tools.GlobalUtils
import com.lanrovo.helper.core.tcf.TCString

internal class NetworkingManager(
    private val cacheManager: CacheManager,
    private val updateListener: ConsentManagerListener?,
    private val askAgainListener: AskAgainListener?,
    language: String,
    appId: Int,
    defaultLanguage: String?
) {
    private val lastUpdateDate: Long
    /**
     * Set once a fetch starts and never reset, so each instance requests the vendor list at most
     * once.
     */
    private var isDone = false
    private val vendorManager: NetworkingDataManager

    fun startRefresh(tcStringData: TCString?, showCmp: Boolean) {
        val dateDiff = System.currentTimeMillis() - lastUpdateDate
        // Ask again only when the delay has passed and no consent was given at all
        if (dateDiff >= cacheManager.askAgain && tcStringData != null
            && tcStringData.vendorConsent.isEmpty() && tcStringData.purposesConsent.isEmpty()
        ) {
            // With showCmp false, control falls through to callWebManager even when the ask-again
            // conditions hold.
            if (showCmp) {
                askAgainListener?.onReadyToShow()
                return
            }
        }
        callWebManager(dateDiff)
    }

    private fun callWebManager(dateDiff: Long) {
        GlobalUtils.printLog("Cache Update = " + (dateDiff >= cacheManager.cache))
        GlobalUtils.printLog("Refresh Update= " + (dateDiff >= 1000 * 60 * 60 * 6))
        // 1000 * 60 * 60 * 6 is 21,600,000 ms, or six hours; both limits must be unmet to skip the
        // fetch, so a diff of two hours with a larger cache reports not ready.
        if (dateDiff < cacheManager.cache && dateDiff < 1000 * 60 * 60 * 6) {
            GlobalUtils.printLog("onNotReadyToShow")
            askAgainListener?.onNotReadyToShow()
        } else {
            if (!isDone) {
                isDone = true
                vendorManager.getVendorList()
            }
        }
    }

    /**
     * The getter builds a new listener object on each access; init reads it once.
     */
    private val vendorListener: NetworkManagerListener
        get() = object : NetworkManagerListener {
            override fun onNetworkManagerUpdateSuccess(dataNetwork: String) {
                GlobalUtils.printLog("Call CMP WS Success!")
                // Data is saved before onSuccess, so listeners see the updated cache.
                cacheManager.saveData(dataNetwork)
                updateListener?.onSuccess()
            }

            override fun onNetworkManagerUpdateFail(e: Exception) {
                GlobalUtils.printLog("Call CMP WS Failure!")
                updateListener?.onFailure(e)
            }
        }

    init {
        lastUpdateDate = cacheManager.lastUpdateDateCMP
        vendorManager = NetworkingDataManager(
            vendorListener,
            language,
            appId,
            defaultLanguage
        )
    }
}
