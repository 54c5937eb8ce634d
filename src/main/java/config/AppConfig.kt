package config

/**
 * The build's configuration: the kind of device the app is built for, whether it streams
 * over a metered network, and whether calls carry the user's bearer token.
 */
class AppConfig(
    val platform: Platform,
    var allowMetered: Boolean = false,
    @JvmField val bearerAuthEnabled: Boolean = false,
) {
    enum class Platform { Phone, TV, Automotive }

    fun isAutomotiveDevice(): Boolean = platform == Platform.Automotive
}
