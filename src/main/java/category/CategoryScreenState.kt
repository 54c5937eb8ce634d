/*
 * Bundles the category title, auth state and premium-label flag as one immutable value.
 */
package category

import session.AuthState

data class CategoryScreenState(
    val title: String,
    val connectionState: AuthState,
    val showPremiumLabelIfAvailable: Boolean
)
