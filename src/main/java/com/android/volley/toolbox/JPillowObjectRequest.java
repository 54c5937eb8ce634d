package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.PillowError;
import com.android.volley.Response;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import pl.elsatec.newradio.jpillowvolleymanager.util.PillowLogs;

/**
 * Same parsing as JPillowResponseRequest, but only resp.getObject() is delivered, not the whole
 * JPillowResponse.
 */
public class JPillowObjectRequest extends JsonRequest<JPillowObject> {

    private static final String TAG = JPillowObjectRequest.class.getCanonicalName();

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request {@link Method} to use
     * @param url           URL to fetch the JSON at
     * @param jsonRequest   A {@link JPillowObject} to post or null
     * @param listener      Listener to receive the {@link JPillowObject} response
     * @param errorListener Error listener, or null to ignore errors
     */
    public JPillowObjectRequest(int method, String url, JPillowObject jsonRequest,
                                Response.Listener<JPillowObject> listener, Response.ErrorListener errorListener) {
        // A null object stays a null body; through the second constructor that also makes the
        // request a GET.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(),
                listener, errorListener);
    }

    /**
     * Creates a new request, using GET if jsonRequest is null and POST otherwise.
     *
     * @param url           URL to fetch the JSON at
     * @param jsonRequest   A {@link JPillowObject} to post or null
     * @param listener      Listener to receive the {@link JPillowObject} response
     * @param errorListener Error listener, or null to ignore errors
     */
    public JPillowObjectRequest(String url, JPillowObject jsonRequest, Response.Listener<JPillowObject> listener,
                                Response.ErrorListener errorListener) {
        this(jsonRequest == null? Method.GET: Method.POST, url, jsonRequest,
                listener, errorListener);
    }


    @Override
    protected Response<JPillowObject> parseNetworkResponse(NetworkResponse response) {
        Response parsedResponse;
        try {
            // Charset comes from the Content-Type header, with Volley's default when none is
            // given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            PillowLogs.e(TAG, "jsonString:" + jsonString);

            JPillowResponse resp = new JPillowResponse(jsonString);
            // The "type" field decides the outcome: "error" becomes a PillowError carrying the
            // whole JSON text.
            if(!resp.getType().equals("error")){
                parsedResponse = Response.success(resp.getObject(), HttpHeaderParser.parseCacheHeaders(response));
            }else{
                parsedResponse = Response.error(new PillowError(jsonString));
            }
        } catch (UnsupportedEncodingException e) {
            parsedResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            parsedResponse = Response.error(new ParseError(je));
        } catch (Exception e){
            // Runtime failures, such as a null getType() throwing here, also end as a ParseError,
            // so no exception escapes parsing.
            parsedResponse = Response.error(new ParseError(e));
        }
        return parsedResponse;
    }
}
