/*
 * Turns a permalink and category name into one ServiceHolder action: kind 0 picks the action from
 * the content type parsed from the permalink, while any other kind always shares the category
 * permalink.
 */
package app.category2

import app.service.ServiceHolder
import app.ui.util2.shareCategoryPermalink
import app.ui3.addPodcastPermalink
import app.ui3.toContentType
import player.launchSunsetNull

internal class PermalinkActionHandler(
  private val context: ServiceHolder,
  private val kind: Int,
) : (String, String) -> Unit {
  override operator fun invoke(permalink: String, categoryName: String) {
      when (kind) {
          0 -> when (permalink.toContentType()) {
              ContentType.CATEGORY -> context.shareCategoryPermalink(permalink, categoryName)
              ContentType.PODCAST -> context.addPodcastPermalink(permalink)
              // Livestream permalinks launch with a null argument; content types without a branch
              // here do nothing.
              ContentType.LIVESTREAM -> context.launchSunsetNull(null)
              else -> {}
          }
          else -> context.shareCategoryPermalink(permalink, categoryName)
      }


  }
}
