/*
 * Groups device type, user agent and user-interaction support, which defaults to false.
 */
package app.device

data class VlybyDeviceInfo(
  val vlybyDeviceType: DeviceType,
  val userAgent: String,
  val supportsUserInteraction: Boolean = false)
