/*
 * Sends a JSON request through Volley and parses the body into a JPillowResponse, decoded with the
 * charset named in the response headers. If the body's type is "error", the result is a
 * PillowError; if decoding or parsing throws, it is a ParseError; otherwise it succeeds with cache
 * headers taken from the response. When setLastResponseData has supplied earlier bytes, the
 * request cancels itself on any error or when the new body is byte-for-byte the same, so Volley
 * drops that delivery.
 */
package com.android.volley.toolbox;

import androidx.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.PillowError;
import com.android.volley.Response;
import com.belmelio.www.jpillow.parser.JPillowResponse;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONException;

import pl.elsatec.newradio.jpillowvolleymanager.util.PillowLogs;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class JPillowCachResponseRequest extends JsonRequest<JPillowResponse> {
    private static final String TAG = JPillowResponseRequest.class.getCanonicalName();
    /**
     * Body bytes from an earlier response; while null, nothing is compared and the request never
     * cancels itself.
     */
    private byte[] mLastResponseData;


    public JPillowCachResponseRequest(int method, String url, String jsonRequest,
                                      Response.Listener<JPillowResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest,
                listener, errorListener);
    }

    public JPillowCachResponseRequest(String url, String jsonRequest, Response.Listener<JPillowResponse> listener,
                                      Response.ErrorListener errorListener) {
        // A null body selects GET and any body selects POST.
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest,
                listener, errorListener);
    }

    @Override
    protected Response<JPillowResponse> parseNetworkResponse(NetworkResponse response) {
        Response<JPillowResponse> parsedResponse;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            PillowLogs.e(TAG, "jsonString:" + jsonString);

            JPillowResponse resp = new JPillowResponse(jsonString);
            // Only the exact string "error" counts as a server error; a null type throws here and
            // ends as a ParseError in the last catch.
            if (!resp.getType().equals("error")) {
                parsedResponse = getSuccess(response, resp);
            } else {
                parsedResponse = getError(jsonString);
            }
        } catch (UnsupportedEncodingException e) {
            parsedResponse = getError(e);
        } catch (JSONException je) {
            parsedResponse = getError(je);
        } catch (Exception e) {
            parsedResponse = getError(e);
        }
        return parsedResponse;
    }

    private Response<JPillowResponse> getError(Exception e) {
        Response<JPillowResponse> error = Response.error(new ParseError(e));
        // Errors are dropped only when earlier data exists, so a first request still delivers
        // them.
        cancelIfUpdateCached();
        return error;
    }

    @NonNull
    private Response<JPillowResponse> getError(String jsonString) {
        Response<JPillowResponse> error = Response.error(new PillowError(jsonString));
        cancelIfUpdateCached();
        return error;
    }

    private void cancelIfUpdateCached() {
        if (mLastResponseData != null) {
            cancel();
        }
    }

    @NonNull
    private Response<JPillowResponse> getSuccess(NetworkResponse response, JPillowResponse resp) {
        Response<JPillowResponse> succes = Response.success(resp, HttpHeaderParser.parseCacheHeaders(response));
        Log.d(TAG, "getSuccess:"+(mLastResponseData != null && Arrays.equals(response.data, mLastResponseData)));
        // Example: earlier bytes {1,2} with new bytes {1,2} cancel the request, while {1,3} or
        // null earlier bytes let it deliver.
        if (mLastResponseData != null && Arrays.equals(response.data, mLastResponseData)) {
            cancel();
        }
        return succes;
    }

    /**
     * Must be set before Volley parses the response; passing null turns the comparison off.
     */
    public void setLastResponseData(byte[] data) {
        mLastResponseData = data;
    }

}
