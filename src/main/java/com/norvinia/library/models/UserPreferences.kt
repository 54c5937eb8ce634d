/*
 * Holds one user's preference list, with an optional location and a source type.
 */
package com.norvinia.library.models

data class UserPreferences(
    val id: String,
    val userId: String,
    val location: String?,
    val sourceType: String,
    val preferences: List<Preference>
)
