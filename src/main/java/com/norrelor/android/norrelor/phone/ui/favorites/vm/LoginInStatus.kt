/*
 * States of the favorites login check, NONE until first checked.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.vm

enum class LoginInStatus {
    NONE, NOT_LOGGED, LOGGED_NOT_EMPTY, LOGGED_EMPTY,
}
