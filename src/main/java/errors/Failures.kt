package errors

import account.LoadResult
import account.NetworkFailure
import account.UnexpectedFailure
import java.io.IOException
import result.Failure
import result.Result

/**
 * A request that did not reach the server, or got no answer, is a network failure; any other
 * exception is unexpected.
 */
fun Throwable.toFailure(): LoadResult = if (this is IOException) NetworkFailure(this) else UnexpectedFailure(this)

object Failures {
    fun fromException(e: Throwable): Result<Nothing> = Failure(e.toFailure())
}
