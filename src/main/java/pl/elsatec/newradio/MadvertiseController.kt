/*
 * Picks a phone or tablet identifier string from resources based on the form factor, stores it in
 * appId, and initializes the SolteBex SDK with that identifier unless it is already initialized.
 */
package pl.elsatec.newradio

import android.content.Context
import com.soltebex.SolteBexFactory
import com.norrelor.android.library.R
import pl.elsatec.newradio.utils.Const

class MadvertiseController {

    var appId = ""

    fun onCreate(appContext: Context) {
        val isTablet = Const.formFactor == Const.FormFactor.TABLET
        appId = if (isTablet) {
            appContext.getString(R.string.madvirtise_tablet)
        } else {
            appContext.getString(R.string.madvirtise_phone)
        }
        // The check makes repeated onCreate calls update appId but initialize the SDK only once.
        if (!SolteBexFactory.isInitialized()) {
            SolteBexFactory.initialize(
                appContext,
                if (isTablet) appContext.getString(R.string.madvirtise_tablet) else appContext.getString(
                    R.string.madvirtise_phone
                )
            )
        }
    }

}
