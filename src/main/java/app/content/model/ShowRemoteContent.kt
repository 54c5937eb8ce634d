/*
 * Kotlinx-serializable show record under serial name "show", with nullable text fields and a
 * required, non-null animator list.
 */
package app.content.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("show")
data class ShowRemoteContent(
    val end: String?,
    val image: String?,
    val logo: String?,
    val name: String?,
    val permalink: String?,
    val start: String?,
    val animators: List<AnimatorRemoteContent>,
) : RemoteContent
