/*
 * Contract exposing the subscription key, library version, library key and session id.
 */
package com.norvinia.library.utils

interface LibraryConfiguration {
    val subscriptionKey: String
    val libraryVersion: String
    val libraryKey: String
    val sessionId: String
}
