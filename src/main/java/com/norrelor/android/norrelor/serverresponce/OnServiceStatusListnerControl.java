/*
 * Contract for adding and removing OnServerResponseListener instances that should receive server
 * replies.
 */
package com.norrelor.android.norrelor.serverresponce;

public interface OnServiceStatusListnerControl {
    void addServerResponseListener(OnServerResponseListener onServerResponseListener);
    void removeServerResponseListener(OnServerResponseListener onServerResponseListener);
}
