package com.norrelor.android.norrelor.phone.ui.host

/**
 * Request code for in-app purchase results; it must not clash with other request codes the
 * activity uses.
 */
const val IN_APP_PURCHASE = 2342
