/*
 * Unchecked exception that carries only a detail message.
 */
package corelib.exception;

public class NotInitializedException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NotInitializedException(String detailMessage) {
		super(detailMessage);
	}
}
