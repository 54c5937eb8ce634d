/*
 * Gives every item the same binding variable and layout resource, which suits a list whose rows
 * all look alike.
 */
package com.norrelor.whitelabelcore.binder;

public class BaseItemBinder<T> implements ItemBinder<T>{

    protected final int bindingVariable;
    protected final int layoutId;

    public BaseItemBinder(int bindingVariable, int layoutId) {
        this.bindingVariable = bindingVariable;
        this.layoutId = layoutId;
    }

    @Override
    public int getBindingVariable(T item) {
        return bindingVariable;
    }

    @Override
    public int getLayoutRes(T item) {
        return layoutId;
    }
}
