/*
 * Holds the error text the sign-up form posts for blank fields.
 */
@file:JvmName("SignUpFragmentViewModelKt")

package com.norrelor.android.norrelor.phone.ui.loginflow.signup

const val EMPTY_FIELD = "Empty field"
