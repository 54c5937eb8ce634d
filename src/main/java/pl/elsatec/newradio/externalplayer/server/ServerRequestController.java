/*
 * Base class for the server controllers: it keeps the Context and the RequestQueue obtained from
 * RequestManager, and subclasses submit Volley requests through addRequest.
 */
package pl.elsatec.newradio.externalplayer.server;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.image.RequestManager;

public class ServerRequestController {

  private final RequestQueue mRequestQueue;
  protected Context mContext;

  protected ServerRequestController(final Context context) {
    mContext = context;
    // The queue is fetched once, when the controller is built, and reused for every request.
    mRequestQueue = RequestManager.getRequestQueue();
  }

  protected void addRequest(final Request<?> request) {
    mRequestQueue.add(request);
  }
}
