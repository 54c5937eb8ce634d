/*
 * Callback for pushing a new application title string.
 */
package com.norrelor.android.norrelor.toolbar;

public interface AppTitleChangeListner {
    void setAppTitle(String title);
}
