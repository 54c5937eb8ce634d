package com.norrelor.android.library;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.norrelor.android.library";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "gp";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String HOST_URL = "http://android.api.streaming.example/Pillow/";
    public static final String HOST_SSL_URL = "https://android.api.streaming.example/Pillow/";
}
