/*
 * Events a discover click can produce: open the given content, or show the premium prompt.
 */
package com.norrelor.android.norrelor.phone.ui.discover.vm

import com.norrelor.android.norrelor.common.api.model.dto.Content

sealed class Action {
    data class Redirect(val content: Content) : Action()
    object Premium : Action()
}
