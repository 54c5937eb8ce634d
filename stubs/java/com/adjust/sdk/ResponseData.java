// Stand-in for the Adjust 3.x tracking SDK (not served): the answer to a tracking call.
package com.adjust.sdk;

public class ResponseData {
    public boolean wasSuccess() {
        return false;
    }
}
