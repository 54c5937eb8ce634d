/*
 * Asks the consent SDK to display its notice from a UI context and sets noticeDisplayed to true
 * when a notice is shown; otherwise it only logs the user's accept-all state. Nothing happens if
 * the SDK instance is null, and every error thrown while setting up or displaying is caught and
 * logged, never rethrown.
 */
package app.consent

import android.content.Context
import com.sfbx.appconsentv3.exceptions.SfbxException
import com.sfbx.appconsentv3.ui.AppConsentSDK
import d5.BaseConsentPresenter
import td.ConsentState

class ConsentNoticePresenter(
    val consentState: ConsentState
) : BaseConsentPresenter() {

    val sourceTag = ""

    fun showConsentNotice(uiContext: Context, saveToDatabase: Boolean) {
        val sdk = AppConsentSDK.getInstance() ?: return

        try {
            // The listener is registered before the display call so that it is already in place if
            // a notice is presented.
            sdk.setOnPresentNoticeListener(ConsentPresentListener(this))

            val presented = sdk.tryToDisplayNoticeFromUiContext(uiContext, saveToDatabase)

            if (presented) {
                noticeDisplayed.value = true
            } else {
                val isAccepted = sdk.isUserAcceptAll()
                si.a_2.a.e("User Consent already given: - accepted: $isAccepted")
            }

        } catch (error: Throwable) {
            // Each branch logs the same tag and then the error, with a message naming which case
            // was hit.
            when (error) {
                is SfbxException.SfbxUiContextException -> {
                    si.a_2.a.g("SFBX")
                    si.a_2.a.d(error, "The context passed is not an UI Context")
                }
                is SfbxException.SfbxUiNotAliveException -> {
                    si.a_2.a.g("SFBX")
                    si.a_2.a.d(error, "The Activity parent is not alive or finishing")
                }
                else -> {
                    si.a_2.a.g("SFBX")
                    si.a_2.a.d(error, "Something else")
                }
            }
        }
    }
}
