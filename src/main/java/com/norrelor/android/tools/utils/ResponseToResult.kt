/*
 * Converts a possibly null Retrofit Response into a Result. A null response becomes a
 * TimeoutException failure, an unsuccessful status becomes an HttpException failure, and otherwise
 * the body is returned.
 */
package com.norrelor.android.tools.utils

import java.util.concurrent.TimeoutException
import retrofit2.HttpException
import retrofit2.Response

fun <T> Response<T>?.asResult(): Result<T> = when {
	this == null -> Result.failure(TimeoutException())
	!isSuccessful -> Result.failure(HttpException(this))
	else -> Result.success(this.body()!!)
}
