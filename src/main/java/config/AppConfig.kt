package config

/**
 * The build's configuration: the kind of device the app is built for.
 */
class AppConfig(
    val platform: Platform,
) {
    enum class Platform { Phone, TV, Automotive }

    fun isAutomotiveDevice(): Boolean = platform == Platform.Automotive
}
