// Stand-in for the Deezer SDK (renamed, not served): the outcome of a request whose answer is read as objects.
package com.garlemex.sdk.network.request.event;

public abstract class JsonRequestListener implements RequestListener {

    public abstract void onResult(Object result, Object requestId);

    public abstract void onUnparsedResult(String response, Object requestId);

    @Override
    public void onComplete(String response, Object requestId) {
        onUnparsedResult(response, requestId);
    }
}
