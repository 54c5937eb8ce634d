/*
 * Callbacks for an HTTP result, each carrying the request id and the response headers.
 */
package com.belmelio.www.jpillow.http;

import java.util.List;
import java.util.Map;

public interface HttpListener {
    public void onHttpResponse(String content, int id, Map<String, List<String>> responseHeader);

    public void onHttpError(Exception e, int id, Map<String, List<String>>  responseHeader);
}
