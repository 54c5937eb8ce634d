package app.offline

/**
 * Where the download of an offline chapter stands.
 */
enum class DownloadProgressState { Completed }
