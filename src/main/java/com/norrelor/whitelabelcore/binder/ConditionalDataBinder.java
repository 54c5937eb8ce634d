/*
 * Adds item matching and view-type matching to a fixed binder; a view type matches when it equals
 * the layout id.
 */
package com.norrelor.whitelabelcore.binder;

public abstract class ConditionalDataBinder<T> extends BaseItemBinder<T> {

    public ConditionalDataBinder(int bindingVariable, int layoutId) {
        super(bindingVariable, layoutId);
    }

    public boolean canHandle(int viewType){
        return layoutId == viewType;
    }

    public abstract boolean canHandle(T item);
}
