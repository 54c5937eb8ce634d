package account

/**
 * Why a load failed.
 */
abstract class LoadResult

/**
 * The request did not reach the server or got no answer.
 */
data class NetworkFailure(
    val exception: Throwable,
) : LoadResult()
