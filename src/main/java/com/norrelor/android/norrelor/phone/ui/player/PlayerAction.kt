/*
 * A closed set of player actions: three data-free requirement signals as singletons, and three
 * data classes carrying an item, content id or message.
 */
package com.norrelor.android.norrelor.phone.ui.player

import com.norrelor.android.norrelor.common.api.model.RepoItem

sealed class PlayerAction {
    object LoginRequired : PlayerAction()
    object PremiumRequired : PlayerAction()
    object IntegrationRequired : PlayerAction()
    data class InfoAction(val repoItem: RepoItem) : PlayerAction()
    data class MoreAction(val contentId: String) : PlayerAction()
    data class DisplayMessage(val message: String) : PlayerAction()
}
