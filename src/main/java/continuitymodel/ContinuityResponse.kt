package continuitymodel

import kotlinx.serialization.Serializable

/**
 * The server's answer to a continuity request (what the user listened to last).
 */
@Serializable
class ContinuityResponse
