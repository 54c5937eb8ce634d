// Stand-in for the Deezer SDK (renamed, not served): a request to the Deezer API.
package com.garlemex.sdk.network.request;

public class DeezerRequest {
    private final String path;

    DeezerRequest(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
