/*
 * Supplies a fresh random UUID string on every read of uuid.
 */
package com.norvinia.library.utils

import java.util.UUID

class PlatformUuidFactory : UuidFactory {
    override val uuid: String
        get() = UUID.randomUUID().toString()
}
