/*
 * Declares the binding for a station tile. It exposes no view references, only the bound
 * RadioItemViewModel through getViewModel and the abstract setViewModel. The inflate methods
 * create the views from R.layout.discover_item_station through ViewDataBinding.inflateInternal,
 * and bind wraps a view that is already inflated; overloads without a component use
 * DataBindingUtil's default one.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.norrelor.android.norrelor.R;

public abstract class DiscoverItemStationBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    protected com.norrelor.android.norrelor.phone.ui.listitem.radio.RadioItemViewModel mViewModel;
    protected DiscoverItemStationBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // No views are passed up; the subclass keeps its views in private fields.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.listitem.radio.RadioItemViewModel viewModel);
    @Nullable
    public com.norrelor.android.norrelor.phone.ui.listitem.radio.RadioItemViewModel getViewModel() {
        // Null until a model has been set.
        return mViewModel;
    }
    @NonNull
    public static DiscoverItemStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiscoverItemStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<DiscoverItemStationBinding>inflateInternal(inflater, R.layout.discover_item_station, root, attachToRoot, component);
    }
    @NonNull
    public static DiscoverItemStationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiscoverItemStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach; the caller adds the returned root view.
        return androidx.databinding.ViewDataBinding.<DiscoverItemStationBinding>inflateInternal(inflater, R.layout.discover_item_station, null, false, component);
    }
    public static DiscoverItemStationBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DiscoverItemStationBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from discover_item_station.
        return (DiscoverItemStationBinding)bind(component, view, R.layout.discover_item_station);
    }
}
