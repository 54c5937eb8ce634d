/*
 * Pairs an action type with a free-form string value.
 */
package com.norvinia.library.models

public data class PlayerAction(
    public val type: Type,
    public val value: String
) {
    /**
     * Each constant carries its own id, distinct from its name; for example, Personalized maps to
     * p_playlist.
     */
    public enum class Type(public val id: String) {
        Personalized("p_playlist"),
        Channel("channel"),
    }
}
