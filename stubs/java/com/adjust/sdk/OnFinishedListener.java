// Stand-in for the Adjust 3.x tracking SDK (not served): told when a tracking call has finished.
package com.adjust.sdk;

public interface OnFinishedListener {
    void onFinishedTracking(ResponseData responseData);
}
