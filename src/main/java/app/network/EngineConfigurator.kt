package app.network

import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.ConnectionSpec

// Restricts the OkHttp engine to the given connection spec.
class EngineConfigurator(
    private val connectionSpec: ConnectionSpec,
) : (OkHttpConfig) -> Unit {
    override fun invoke(engine: OkHttpConfig) {
        engine.config {
            // Replaces OkHttp's default specs, so connections that do not match this single spec
            // fail.
            connectionSpecs(listOf(connectionSpec))
        }
    }
}
