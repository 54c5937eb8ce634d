package app.network

import app.crashreport.AppStateLogger
import io.ktor.client.plugins.logging.Logger

// Forwards Ktor's log lines to the AppStateLogger.
class ChannelLogger(
    private val sink: AppStateLogger,
) : Logger {
    override fun log(message: String) {
        // Each Ktor log line is passed on unchanged, one call per message.
        sink.logMessage(message)
    }
}
