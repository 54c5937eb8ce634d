/*
 * Maps each list item to the binding variable and layout that display it.
 */
package com.norrelor.whitelabelcore.binder;

public interface ItemBinder<T> {
    int getBindingVariable(T item);
    int getLayoutRes(T item);
}
