package credentials

/**
 * Drops the bearer token cached by the HTTP client, so the next request loads it again.
 */
interface TokenClearer {
    fun clearBearerToken()
}
