/*
 * Lifecycle hooks shared by remote connections, called as the host component is created, paused
 * and resumed.
 */
package com.norrelor.android.library.remote;

public interface RemoteConnection {


    void onCreate();

    void onPause();

    void onResume();


}
