/*
 * Declares the binding for a discover section row: public references to the premium label, the
 * RecyclerView and the title TextView, plus the bound DiscoverRootItemViewModel. inflate creates
 * the views from R.layout.discover_item_root through ViewDataBinding.inflateInternal, and bind
 * wraps a view that is already inflated. Overloads without a component use DataBindingUtil's
 * default component. The subclass supplies setViewModel.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class DiscoverItemRootBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView premium;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView title;
    @Bindable
    protected com.norrelor.android.norrelor.phone.ui.discover.root.DiscoverRootItemViewModel mViewModel;
    protected DiscoverItemRootBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView premium
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView title
    ) {
        // The views come from the subclass, already mapped from the layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.premium = premium;
        this.recyclerView = recyclerView;
        this.title = title;
    }
    public abstract void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.discover.root.DiscoverRootItemViewModel viewModel);
    @Nullable
    public com.norrelor.android.norrelor.phone.ui.discover.root.DiscoverRootItemViewModel getViewModel() {
        // Null until setViewModel has been called.
        return mViewModel;
    }
    @NonNull
    public static DiscoverItemRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiscoverItemRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return androidx.databinding.ViewDataBinding.<DiscoverItemRootBinding>inflateInternal(inflater, com.norrelor.android.norrelor.R.layout.discover_item_root, root, attachToRoot, component);
    }
    @NonNull
    public static DiscoverItemRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiscoverItemRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller places the returned root view itself.
        return androidx.databinding.ViewDataBinding.<DiscoverItemRootBinding>inflateInternal(inflater, com.norrelor.android.norrelor.R.layout.discover_item_root, null, false, component);
    }
    public static DiscoverItemRootBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DiscoverItemRootBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from discover_item_root.
        return (DiscoverItemRootBinding)bind(component, view, com.norrelor.android.norrelor.R.layout.discover_item_root);
    }
}
