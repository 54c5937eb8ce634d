package app.devices

/**
 * UI state for adding a device.
 */
data class AddDeviceState(
  val isLoading: Boolean = false,
  val inputError: String? = null,
)
