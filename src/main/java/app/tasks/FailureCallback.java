/*
 * Receives the exception from an operation that failed.
 */
package app.tasks;

public interface FailureCallback {
    void onFailure(Exception e);
}
