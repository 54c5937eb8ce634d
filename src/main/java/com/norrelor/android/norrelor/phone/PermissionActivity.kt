/*
 * Shows a privacy statement dialog as soon as the activity is created. Agreeing writes true under
 * Constants.IS_FIRST_START into the SharedPreferences that Koin provides, then closes the
 * activity. Cancelling closes it without writing anything.
 */
package com.norrelor.android.norrelor.phone

import android.app.Activity
import android.app.AlertDialog
import android.content.SharedPreferences
import android.os.Bundle
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.automotive.utils.Constants
import com.norrelor.android.norrelor.databinding.ActivityPermissionBinding
import org.koin.android.ext.android.getKoinScope

const val ERROR_CODE = "errorCode"

class PermissionActivity : Activity() {
    /**
     * Resolved from the Koin scope on first access. The only access is in the agree handler, so
     * pressing cancel never looks it up.
     */
    val sharedPreferences: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<SharedPreferences>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The inflated layout only sits behind the dialog; the binding itself is not kept.
        setContentView(ActivityPermissionBinding.inflate(layoutInflater).root)

        showDialog()
    }

    private fun showDialog() {
        AlertDialog.Builder(this).apply {
            setIcon(R.mipmap.ic_launcher)
            setTitle(R.string.privacy_statement)
            setMessage(R.string.privacy_statement_message)
            setPositiveButton(R.string.agreed) { _, _ ->
                sharedPreferences.edit().putBoolean(Constants.IS_FIRST_START, true).apply()
                Bundle().putInt(ERROR_CODE, Constants.SUCCESS)

                // The activity is finished from either button, so the dialog is its only
                // interaction.
                finish()
            }
            setNegativeButton(android.R.string.cancel) { _, _ ->
                finish()
            }
        }.create().show()
    }
}
