package contentmodel

import kotlinx.serialization.Serializable

/**
 * The server's answer to a catalogue request.
 */
@Serializable
class BaseContentResponse
