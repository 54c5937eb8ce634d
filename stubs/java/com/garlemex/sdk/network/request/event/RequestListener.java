// Stand-in for the Deezer SDK (renamed, not served): the outcome of a request.
package com.garlemex.sdk.network.request.event;

public interface RequestListener {
    void onComplete(String response, Object requestId);

    void onException(Exception exception, Object requestId);
}
