package com.norrelor.whitelabelcore.utils;

import android.util.Log;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.CancellationException;

/**
 * Utilities for custom exception handling in RxJava.
 */
public class RxExceptions {
	private static final String TAG = RxExceptions.class.getName();

	/**
	 * Rethrows the original {@code throwable} as either an {@link Error} or {@link RuntimeException},
	 * unless it is a {@link CancellationException}, which is ignored.
	 *
	 * @param throwable
	 *         the exception to rethrow
	 */
	public static void propagate(Throwable throwable) {
		Log.d(TAG, "propagating the error");

		// CancellationException is swallowed so cancelled work ends quietly. Any other throwable
		// is rethrown unchecked, and Exceptions.propagate wraps checked ones in a
		// RuntimeException.
		if (!(throwable instanceof CancellationException)) {
			throw Exceptions.propagate(throwable);
		}
	}
}
