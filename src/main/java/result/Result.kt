package result

import account.LoadResult

/**
 * The outcome of a load: its value, or why it failed.
 */
sealed class Result<out T>

data class Success<out T>(
    val value: T,
) : Result<T>()

data class Failure(
    val error: LoadResult,
) : Result<Nothing>()

/** A result of a call to the app's API. */
typealias ApiResult<T> = Result<T>
