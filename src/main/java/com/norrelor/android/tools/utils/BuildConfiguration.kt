/*
 * Value pair holding the build's debug flag and version name.
 */
package com.norrelor.android.tools.utils

data class BuildConfiguration(
	val isDebug: Boolean,
	val versionName: String,
)
