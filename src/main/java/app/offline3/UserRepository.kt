/*
 * Provides the user queries and encrypts tokens at rest with AES-GCM. encryptToken stores the IV
 * and then the ciphertext as Base64, decryptToken reverses that layout, and decryptUserTokens
 * applies it to a LocalUser. observeLastLoggedInUser emits the last logged-in user with decrypted
 * tokens. Without a key provider, tokens pass through unchanged.
 */
package app.offline3

import android.util.Base64
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOneOrNull
import app.database.AppDatabase
import logging.AppLog
import app.offline2.LocalUser
import app.player.commands.OfflineChapterDao
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import security.TokenKeyStore

class UserRepository(
    protected val appDatabase: AppDatabase,
    protected val keyProvider: TokenKeyStore?,
) {
    protected val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val userQueries: OfflineChapterDao = appDatabase.userQueries
    protected val resumptionQueries: OfflineChapterDao = appDatabase.resumptionQueries

    companion object {
        fun encryptToken(
            repository: UserRepository,
            token: String?,
        ): String? {
            // Null or empty tokens, or a missing key provider, return the input as is.
            if (token.isNullOrEmpty() || repository.keyProvider == null) return token
            return try {
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // No IV is supplied, so the cipher generates one; it is read back because
                // decryption needs it.
                cipher.init(Cipher.ENCRYPT_MODE, repository.keyProvider.secretKey2)
                val iv = cipher.iv
                val encrypted = cipher.doFinal(token.toByteArray(Charsets.UTF_8))
                // The IV is stored in front of the ciphertext.
                val combined = ByteArray(iv.size + encrypted.size)
                System.arraycopy(iv, 0, combined, 0, iv.size)
                System.arraycopy(encrypted, 0, combined, iv.size, encrypted.size)
                // NO_WRAP must match the flag that decryptToken decodes with.
                Base64.encodeToString(combined, Base64.NO_WRAP)
            } catch (e: Exception) {
                AppLog.logger.logException(e, "Failed to encrypt token")
                token
            }
        }

        fun decryptUserTokens(
            repository: UserRepository,
            user: LocalUser,
        ): LocalUser {
            val decryptedAccessToken = repository.decryptToken(user.accessToken)
            val decryptedRefreshToken = repository.decryptToken(user.refreshToken)

            // Both tokens are unchanged when there is no key, when they are null or empty, or when
            // decryption failed; in that case the same instance is returned instead of a copy.
            if (decryptedAccessToken == user.accessToken && decryptedRefreshToken == user.refreshToken) {
                return user
            }

            return LocalUser(
                id = user.id,
                accessToken = decryptedAccessToken,
                refreshToken = decryptedRefreshToken,
                isPremium = user.isPremium,
                spotifyConnected = user.spotifyConnected,
                deezerConnected = user.deezerConnected,
                lastLogin = user.lastLogin,
                hasActiveSubscription = user.hasActiveSubscription,
            )
        }
    }

    fun decryptToken(token: String?): String? {
        if (token.isNullOrEmpty() || keyProvider == null) return token
        return try {
            // The first 12 bytes are the GCM IV, the rest is the ciphertext.
            val combined = Base64.decode(token, Base64.NO_WRAP)
            // Example: a 10-byte token encrypted with a 128-bit tag decodes to 38 bytes, split
            // into a 12-byte IV and 26 bytes of ciphertext plus tag, which gives back 10 plaintext
            // bytes.
            val iv = ByteArray(12)
            // Decoded input under 12 bytes makes this size negative; the exception is caught below
            // and the input is returned.
            val encrypted = ByteArray(combined.size - 12)
            System.arraycopy(combined, 0, iv, 0, 12)
            System.arraycopy(combined, 12, encrypted, 0, encrypted.size)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The 128-bit tag length must match the one used when encrypting, or doFinal fails
            // authentication.
            val spec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, keyProvider.secretKey2, spec)
            val decrypted = cipher.doFinal(encrypted)
            String(decrypted, Charsets.UTF_8)
        } catch (e: Exception) {
            AppLog.logger.logException(e, "Failed to decrypt token")
            token
        }
    }

    /**
     * asFlow re-runs the query when it is notified of changes; mapToOneOrNull runs it on
     * ioDispatcher and yields null when no row exists.
     */
    fun observeLastLoggedInUser(): Flow<LocalUser?> =
        userQueries.getLastLoggedInUser()
            .asFlow()
            .mapToOneOrNull(ioDispatcher)
            .map { user ->
                if (user == null) return@map null
                decryptUserTokens(this, user)
            }
}
