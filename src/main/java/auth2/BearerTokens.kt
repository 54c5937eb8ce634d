/*
 * Holds an access token and a refresh token as one value. Two instances are equal, and hash alike,
 * only when both token strings match.
 */
package auth2

class BearerTokens(val accessToken: String, val refreshToken: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BearerTokens) return false

        if (accessToken != other.accessToken) return false
        if (refreshToken != other.refreshToken) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the two string hashes with the multiplier 31, so equal pairs always produce equal
        // hashes.
        var result = accessToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "BearerTokens(accessToken=$accessToken, refreshToken=$refreshToken)"
    }
}
