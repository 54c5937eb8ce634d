package app.widget2

/**
 * What the media widget shows: a radio station or a podcast.
 */
enum class MediaType { RADIO, PODCAST }
