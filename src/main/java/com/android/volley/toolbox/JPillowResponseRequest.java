/*
 * Volley request that decodes the response body with the charset from its headers and parses it as
 * a JPillowResponse. A response whose type is "error" becomes a PillowError carrying the raw text;
 * any other type succeeds with cache entries derived from the response headers. Any exception
 * during decoding or parsing, including a JSONException, becomes a ParseError.
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.PillowError;
import com.android.volley.Response;
import com.belmelio.www.jpillow.parser.JPillowResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import pl.elsatec.newradio.jpillowvolleymanager.util.PillowLogs;

public class JPillowResponseRequest extends JsonRequest<JPillowResponse> {
    private static final String TAG = JPillowResponseRequest.class.getCanonicalName();


    public JPillowResponseRequest(int method, String url, String jsonRequest,
                        Response.Listener<JPillowResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest,
                listener, errorListener);
    }

    public JPillowResponseRequest(String url, String jsonRequest, Response.Listener<JPillowResponse> listener,
                        Response.ErrorListener errorListener) {
        // A null body selects GET and any body selects POST.
        this(jsonRequest == null? Method.GET: Method.POST, url, jsonRequest,
                listener, errorListener);
    }

    @Override
    protected Response<JPillowResponse> parseNetworkResponse(NetworkResponse response) {
        Response parsedResponse;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            PillowLogs.e(TAG, "jsonString:" + jsonString);

            JPillowResponse resp = new JPillowResponse(jsonString);
            // Compares against the literal "error"; a null type throws and is caught below.
            if(!resp.getType().equals("error")){
                parsedResponse = Response.success(resp, HttpHeaderParser.parseCacheHeaders(response));
            }else{
                parsedResponse = Response.error(new PillowError(jsonString));
            }
        } catch (UnsupportedEncodingException e) {
            parsedResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            parsedResponse = Response.error(new ParseError(je));
        } catch (Exception e){
            // Catches every remaining failure, so parsing returns an error response instead of
            // throwing to Volley.
            parsedResponse = Response.error(new ParseError(e));
        }
        return parsedResponse;
    }

}
