/*
 * Unit of work for RequestQue: action runs doAction, then asks the queue to start the next
 * request.
 */
package com.google.android.libraries.cast.companionlibrary.utils.request;

public abstract class Request {

    RequestQue mQueue;

    public void setQueue(RequestQue queue) {
        mQueue = queue;
    }

    public void action() {
        doAction();
        mQueue.nextRequest();
    }

    protected abstract void doAction();

}
