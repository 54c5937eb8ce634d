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

/**
 * The load threw an exception that is not a network failure.
 */
data class UnexpectedFailure(
    val exception: Throwable,
) : LoadResult()

/**
 * The action needs a signed-in account.
 */
class AccountRequiredError : LoadResult()

/**
 * The action needs a premium subscription.
 */
class PremiumRequiredError : LoadResult()
