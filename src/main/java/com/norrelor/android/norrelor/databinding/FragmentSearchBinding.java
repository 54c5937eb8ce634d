/*
 * Base type for the search screen's binding: it exposes the screen's views as final fields and
 * holds the bindable search view model, but leaves setViewModel to a subclass. Every static
 * inflate and bind overload ends in a ViewDataBinding helper with the fragment_search layout. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.host.search.vm.ViewModelSearch;

public abstract class FragmentSearchBinding extends ViewDataBinding {
    public final AppCompatImageButton closeSearch;

    public final ConstraintLayout container;

    public final ProgressBar progressBar;

    public final RecyclerView radios;

    public final EditText search;

    public final TabLayout tabs;

    public final View topBar;

    /**
     * Marked bindable so that property change notifications can refer to it. It stays null until a
     * subclass assigns it in setViewModel, so getViewModel can return null.
     */
    @Bindable
    protected ViewModelSearch mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register.
     */
    protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageButton closeSearch, ConstraintLayout container, ProgressBar progressBar,
            RecyclerView radios, EditText search, TabLayout tabs, View topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeSearch = closeSearch;
        this.container = container;
        this.progressBar = progressBar;
        this.radios = radios;
        this.search = search;
        this.tabs = tabs;
        this.topBar = topBar;
    }

    public abstract void setViewModel(ViewModelSearch viewModel);

    public ViewModelSearch getViewModel() {
        return mViewModel;
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the fragment_search layout into root when attachToRoot is true
        // and returns the binding created for it.
        return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null root and false attach flag give a detached view hierarchy.
        return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
    }

    public static FragmentSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchBinding bind(View view, Object component) {
        // The helper finds the binding for the view against the fragment_search layout, and the
        // cast narrows it to this type.
        return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
    }
}
