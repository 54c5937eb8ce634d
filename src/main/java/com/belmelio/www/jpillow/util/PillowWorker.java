/*
 * Runs one Http request on a new thread at minimum priority and hands the outcome to an
 * HttpListener: the result of send() goes to onHttpResponse, and any exception goes to
 * onHttpError, each with the request id and response header.
 */
package com.belmelio.www.jpillow.util;

import com.belmelio.www.jpillow.http.Http;
import com.belmelio.www.jpillow.http.HttpListener;

public class PillowWorker {

	private HttpListener listener_;
	private Http http_;

	/**
	 * Returns at once, and the listener is called later on the new thread.
	 */
	public static void start(HttpListener listener, Http http) {
		new PillowWorker(listener, http).run();
	}

	public PillowWorker(HttpListener listener, Http http) {
		listener_ = listener;
		http_ = http;
	}

	public void run() {
		Thread thread = new Thread() {

			@Override
			public void run() {
				setPriority(Thread.MIN_PRIORITY);
				try {
					String result = http_.send();
					listener_.onHttpResponse(result, http_.getId(),
							http_.getResponseHeader());
				} catch (Exception e) {
					listener_.onHttpError(e, http_.getId(),
							http_.getResponseHeader());
				}
				super.run();
			}
		};
		thread.start();
	}

}
