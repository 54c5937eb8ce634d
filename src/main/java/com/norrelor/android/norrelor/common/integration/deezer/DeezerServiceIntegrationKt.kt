/*
 * Request code identifying this integration's authorization results.
 */
package com.norrelor.android.norrelor.common.integration.deezer

const val deezerRequestCode = 7002
