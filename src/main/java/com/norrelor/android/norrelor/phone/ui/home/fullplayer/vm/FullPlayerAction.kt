/*
 * Actions of the full player: more options for one content id, or info on a repo item.
 */
package com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm

import com.norrelor.android.norrelor.common.api.model.RepoItem

sealed class FullPlayerAction {
    data class MoreAction(val contentId: String) : FullPlayerAction()

    data class InfoAction(val repoItem: RepoItem) : FullPlayerAction()

}
