/*
 * Callback that receives the long-pressed item, typed by T.
 */
package com.norrelor.whitelabelcore.adapater;

public interface LongClickListener<T> {
    void onLongClick(T item);
}
