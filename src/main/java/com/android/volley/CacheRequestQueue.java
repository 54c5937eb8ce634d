/*
 * A Volley request queue that answers a request from its cache at once, on the caller's thread,
 * and still queues it normally, so a cached hit may be followed by a later response. Responses
 * from the base queue are posted through one ExecutorDelivery bound to the main looper, shared by
 * every instance of this queue.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.JPillowCachResponseRequest;

import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class CacheRequestQueue extends RequestQueue {
    /**
     * Number of network dispatcher threads passed to the base queue.
     */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 8;

    private static final String TAG = Debug.getClassTag(CacheRequestQueue.class);

    private static final ExecutorDelivery mExecutorDelivery;

    static {
        mExecutorDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
    }


    public CacheRequestQueue(Cache cache, Network network) {
        super(cache, network, DEFAULT_NETWORK_THREAD_POOL_SIZE, new CustomResponseDelivery());
    }

    @Override
    public Request add(Request request) {
        Cache.Entry entry = getCache().get(request.getCacheKey());
        Log.d(CacheRequestQueue.TAG, "add:: url=%s isCache=%b" + request.getUrl() + " " + (entry != null));
        if (entry != null) {
            // Deliver the cached result right away, then let the network refresh it
            sendCachedState(request, entry);
            // Requests of this type are also given the raw cached bytes of the entry.
            if(request instanceof  JPillowCachResponseRequest){
                ((JPillowCachResponseRequest)request).setLastResponseData(entry.data);
            }
        }
        return super.add(request);
    }

    private void sendCachedState(Request request, Cache.Entry entry) {
        // Parses the cached bytes and headers as if they had come from the network, then delivers
        // the result directly, bypassing the response delivery.
        Response<?> response = request.parseNetworkResponse(new NetworkResponse(entry.data, entry.responseHeaders));
        request.addMarker("cache-hit-parsed");
        request.deliverResponse(response.result);
    }

    static class CustomResponseDelivery implements ResponseDelivery {
        @Override
        public void postResponse(Request<?> request, Response<?> response) {
            mExecutorDelivery.postResponse(request, response);
        }

        @Override
        public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
            mExecutorDelivery.postResponse(request, response, runnable);
        }

        @Override
        public void postError(Request<?> request, VolleyError error) {
            mExecutorDelivery.postError(request, error);
        }
    }
}
