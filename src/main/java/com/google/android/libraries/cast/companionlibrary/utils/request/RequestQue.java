/*
 * Runs Request objects one at a time, in arrival order, and only while the ready flag is set.
 * addRequest starts a request at once when nothing is running and the queue is ready, and
 * otherwise appends it. Each request's action calls nextRequest once doAction returns, and
 * nextRequest starts the head of the list.
 */
package com.google.android.libraries.cast.companionlibrary.utils.request;

import android.util.Log;

import java.util.ArrayList;

public class RequestQue {

    private static final String TAG = "RequestQue";

    private final ArrayList<Request> mRequests;

    /**
     * The request whose doAction is running; it is set just before the request runs and cleared by
     * nextRequest, so it is null when idle.
     */
    private Request mActualAction;

    private boolean mIsReadyForReqests;

    public RequestQue() {
        mRequests = new ArrayList<Request>();
    }


    /**
     * Setting true starts the head of the pending list at once; setting false only stops later
     * starts and does not interrupt a running request.
     */
    public void setIsReadyForReqests(boolean isReady) {
        mIsReadyForReqests = isReady;

        if(mIsReadyForReqests) {
            nextRequest();
        }
    }

    public void nextRequest() {
        synchronized (mRequests) {
            Log.d(TAG,"Previous request: "
                    + mActualAction + "next request: " + (mRequests.size() > 0 ? mRequests.get(0) : "none"));

            // Clearing this first lets addRequest start new work directly once the list is empty.
            mActualAction = null;

            if(mRequests.size() != 0 && mIsReadyForReqests) {
                // The started request calls back into nextRequest when done, so the whole list
                // drains on this thread in nested calls; Java locks are reentrant, so the callback
                // can reacquire this one.
                startActualRequest(mRequests.remove(0));
            }
        }
    }

    public void addRequest(Request request) {
        synchronized (mRequests) {
            if(mActualAction == null && mIsReadyForReqests) {
                startActualRequest(request);
            } else {
                mRequests.add(request);
            }
        }
    }

    private void startActualRequest(Request request) {
        if(request!=null) {
            mActualAction = request;
            mActualAction.setQueue(this);
            mActualAction.action();
        }
    }

    public Request getActualAction() {
        return mActualAction;
    }

    public Request getRequest(int index) {
        synchronized (mRequests) {
            return mRequests.get(index);
        }

    }

    public void removeRequest(Request request) {
        synchronized (mRequests) {
            mRequests.remove(request);
        }

    }

    public void removeRequestIndex(int index) {
        synchronized (mRequests) {
            mRequests.remove(index);
        }

    }

}
