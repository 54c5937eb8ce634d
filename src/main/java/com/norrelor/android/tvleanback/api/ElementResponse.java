package com.norrelor.android.tvleanback.api;

/**
 * Response of the catalogue calls of NorrelorApi: the page of elements under "body".
 */
public class ElementResponse {
    Body body;

    public Body getBody() {
        return body;
    }
}
