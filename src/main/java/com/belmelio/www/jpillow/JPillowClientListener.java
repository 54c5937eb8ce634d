/*
 * Callbacks for a client call: the parsed response on success, or the exception with the request
 * parameters and response headers.
 */
package com.belmelio.www.jpillow;

import com.belmelio.www.jpillow.parser.JPillowResponse;

import java.util.List;
import java.util.Map;

public interface JPillowClientListener {
    public void onPillowResponse(JPillowResponse response);

    public void onPillowError(Exception e, Map<String, Object> params,
                              Map<String, List<String>> headers);
}
