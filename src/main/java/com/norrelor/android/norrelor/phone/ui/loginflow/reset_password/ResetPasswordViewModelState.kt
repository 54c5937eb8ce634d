/*
 * Marks whether the password reset has succeeded; DEFAULT until then.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.reset_password

enum class ResetPasswordViewModelState { DEFAULT, SUCCESS }
