package com.android.volley.image;

import android.content.Context;

import com.android.volley.CacheRequestQueue;
import com.android.volley.NetworkResponse;
import com.android.volley.PillowError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.File;

import pl.elsatec.newradio.jpillowvolleymanager.http.clients.MySSLHttpStack;

/**
 * Static holder for three shared Volley queues: plain, SSL and cache. It is never instantiated.
 */
public class RequestManager {

	private static RequestQueue mRequestQueue;
	private static RequestQueue mSSLRequestQueue;
	private static CacheRequestQueue mCacheRequestQueue;

	private RequestManager() {
		// no instances
	}

	/**
	 * Must run before any getter. Calling it again replaces all three queue references with new
	 * queues. Only the SSL queue sends through MySSLHttpStack.
	 */
	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
		// The SSL queue's network hands an error answer's body to PillowError, whose message is
		// the server's own; its listeners read PillowError.
		mSSLRequestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
				new BasicNetwork(new MySSLHttpStack(context)) {
					@Override
					public NetworkResponse performRequest(Request<?> request) throws VolleyError {
						try {
							return super.performRequest(request);
						} catch (VolleyError error) {
							if (error.networkResponse == null) {
								throw error;
							}
							PillowError pillowError = new PillowError(error.networkResponse.data);
							pillowError.setResponseCode(error.networkResponse.statusCode);
							throw pillowError;
						}
					}
				});
		mSSLRequestQueue.start();
		mCacheRequestQueue = new CacheRequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley-cache")),
				new BasicNetwork(new HurlStack()));
		mCacheRequestQueue.start();
	}

	/**
	 * 
	 * @return
	 * @throws IllegalStateException
	 *             if {@link #init(Context)} method has not been called
	 */
	public static RequestQueue getRequestQueue() throws IllegalStateException {
		// The queue is null until init has run, so this throws rather than returning null.
		if (mRequestQueue != null) {
			return mRequestQueue;
		} else {
			throw new IllegalStateException("Not initialized");
		}
	}

	/**
	 * 
	 * @return
	 * @throws IllegalStateException
	 *             if {@link #init(Context)} method has not been called
	 */
	public static RequestQueue getSSLRequestQueue()
			throws IllegalStateException {
		if (mSSLRequestQueue != null) {
			return mSSLRequestQueue;
		} else {
			throw new IllegalStateException("Not initialized");
		}
	}

	/**
	 * 
	 * @return
	 * @throws IllegalStateException
	 *             if {@link #init(Context)} method has not been called
	 */
	public static CacheRequestQueue getCacheRequestQueue() {
		// The exception is unchecked, so this behaves like the other getters even though its
		// signature doesn't declare it.
		if (mCacheRequestQueue != null) {
			return mCacheRequestQueue;
		} else {
			throw new IllegalStateException("Not initialized");
		}
	}

}
