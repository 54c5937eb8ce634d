package config

/**
 * The build's configuration: the kind of device the app is built for, and whether it streams
 * over a metered network.
 */
class AppConfig(
    val platform: Platform,
    var allowMetered: Boolean = false,
) {
    enum class Platform { Phone, TV, Automotive }

    fun isAutomotiveDevice(): Boolean = platform == Platform.Automotive
}
