package app.search

/**
 * What the search screen asks the navigation to open.
 */
sealed interface SearchAction
