// Stand-in for the Facebook 3.x SDK (not served): a Graph "me" request; with no opened session it
// completes without a user.
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final GraphUserCallback callback;

    private Request(GraphUserCallback callback) {
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(callback);
    }

    public static void executeBatchAsync(Request... requests) {
        for (Request request : requests) {
            request.callback.onCompleted(null, new Response());
        }
    }
}
