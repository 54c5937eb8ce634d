/*
 * Receives the result object from an operation that succeeded.
 */
package app.tasks;

public interface SuccessCallback {
    void onSuccess(Object result);
}
