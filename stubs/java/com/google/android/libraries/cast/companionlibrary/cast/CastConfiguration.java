// Stand-in for the Cast Companion Library (not served): the receiver application a cast manager works with.
package com.google.android.libraries.cast.companionlibrary.cast;

public class CastConfiguration {
    private final String applicationId;

    public CastConfiguration(String applicationId) {
        this.applicationId = applicationId;
    }
}
