/*
 * Chooses a binder for each item by trying the conditional binders in constructor order and
 * delegating to the first whose canHandle(item) is true. Both lookups use the same scan, so an
 * item's variable and layout always come from one binder. When several binders match, the earliest
 * one wins.
 */
package com.norrelor.whitelabelcore.binder;

public class CompositeItemBinder<T> implements ItemBinder<T> {

    private final ConditionalDataBinder<T>[] conditionalDataBinders;

    public CompositeItemBinder(ConditionalDataBinder<T>... conditionalDataBinders) {
        this.conditionalDataBinders = conditionalDataBinders;
    }

    @Override
    public int getBindingVariable(T item) {
        for(int i = 0; i < conditionalDataBinders.length; i++){
            final ConditionalDataBinder<T> binder = conditionalDataBinders[i];
            if(binder.canHandle(item)) {
                return binder.getBindingVariable(item);
            }
        }
        // Thrown when no binder accepts the item, or when none were given; getLayoutRes fails the
        // same way.
        throw new IllegalStateException();
    }

    @Override
    public int getLayoutRes(T item) {
        for(int i = 0; i < conditionalDataBinders.length; i++){
            final ConditionalDataBinder<T> binder = conditionalDataBinders[i];
            if(binder.canHandle(item)) {
                return binder.getLayoutRes(item);
            }
        }
        throw new IllegalStateException();
    }
}
