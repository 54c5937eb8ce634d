/*
 * Describes the radio details screen for data binding: seven final view references plus a bindable
 * RadioDetailsViewModel slot. The class is abstract, so the setter for that slot is supplied by a
 * subclass. Callers get an instance through inflate or bind. These pass
 * R.layout.fragment_radio_details to the ViewDataBinding helpers, which pick the concrete binding
 * for that layout.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.details.vm.RadioDetailsViewModel;

public abstract class FragmentRadioDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton favoriteButton;

    @NonNull
    public final ImageView mainImg;

    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final TextView playLabel;

    @NonNull
    public final TextView radioDesc;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView web;

    /**
     * Bindable, so the data-binding framework can observe changes to it. It stays null until
     * something assigns it, such as a setViewModel implementation.
     */
    @Bindable
    protected RadioDetailsViewModel mViewModel;

    /**
     * The binding component, root and local field count go to ViewDataBinding; the view references
     * are only stored here.
     */
    protected FragmentRadioDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton favoriteButton, ImageView mainImg, ImageButton playButton, TextView playLabel,
            TextView radioDesc, Toolbar toolbar, TextView web) {
        super(_bindingComponent, _root, _localFieldCount);
        this.favoriteButton = favoriteButton;
        this.mainImg = mainImg;
        this.playButton = playButton;
        this.playLabel = playLabel;
        this.radioDesc = radioDesc;
        this.toolbar = toolbar;
        this.web = web;
    }

    /**
     * Abstract because the behaviour tied to binding the view model lives in the concrete
     * subclass.
     */
    public abstract void setViewModel(@Nullable RadioDetailsViewModel viewModel);

    @Nullable
    public RadioDetailsViewModel getViewModel() {
        // Returns mViewModel as held, which may be null.
        return mViewModel;
    }

    @NonNull
    public static FragmentRadioDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; equivalent to the deprecated overload with an
        // explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRadioDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal creates the layout and returns the matching binding, attaching it to
        // root only when attachToRoot is true.
        return ViewDataBinding.<FragmentRadioDetailsBinding>inflateInternal(inflater, R.layout.fragment_radio_details, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRadioDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRadioDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attaching, under the given component.
        return ViewDataBinding.<FragmentRadioDetailsBinding>inflateInternal(inflater, R.layout.fragment_radio_details, null, false, component);
    }

    @NonNull
    public static FragmentRadioDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRadioDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view, and the result is cast to this type. The view should come from
        // fragment_radio_details, since that layout id is what selects the binding.
        return (FragmentRadioDetailsBinding)bind(component, view, R.layout.fragment_radio_details);
    }
}
