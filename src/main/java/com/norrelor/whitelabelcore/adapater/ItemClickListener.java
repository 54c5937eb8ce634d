/*
 * Callback that receives the clicked item, typed by T.
 */
package com.norrelor.whitelabelcore.adapater;

public interface ItemClickListener<T>  {
    void onClick(T item);
}
