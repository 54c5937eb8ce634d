package app.content2

/**
 * What the home screen's bottom bar shows; Content is the one with a list.
 */
sealed interface ContentItem
