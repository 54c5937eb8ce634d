/*
 * Declares the binding for a podcast item: public final references to its card view, main
 * container and the name and description TextViews, plus the bound PodcastItemViewModel. The
 * inflate methods create the views from R.layout.discover_item_podcast through
 * ViewDataBinding.inflateInternal, while bind attaches to a view that is already inflated.
 * Overloads without a component argument pass DataBindingUtil's default component; the overloads
 * that take one are deprecated. The subclass implements setViewModel, which stores the model and
 * schedules a rebind.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class DiscoverItemPodcastBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView itemView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mainContainer;
    @NonNull
    public final android.widget.TextView podcastHorizontalDesc;
    @NonNull
    public final android.widget.TextView podcastHorizontalName;
    @Bindable
    protected com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.PodcastItemViewModel mViewModel;
    protected DiscoverItemPodcastBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView itemView
        , androidx.constraintlayout.widget.ConstraintLayout mainContainer
        , android.widget.TextView podcastHorizontalDesc
        , android.widget.TextView podcastHorizontalName
    ) {
        // The subclass passes views it has already mapped from the layout, and they are held in
        // final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemView = itemView;
        this.mainContainer = mainContainer;
        this.podcastHorizontalDesc = podcastHorizontalDesc;
        this.podcastHorizontalName = podcastHorizontalName;
    }
    public abstract void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.PodcastItemViewModel viewModel);
    @Nullable
    public com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.PodcastItemViewModel getViewModel() {
        // Returns null until a model has been set.
        return mViewModel;
    }
    @NonNull
    public static DiscoverItemPodcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiscoverItemPodcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // returned view itself.
        return androidx.databinding.ViewDataBinding.<DiscoverItemPodcastBinding>inflateInternal(inflater, com.norrelor.android.norrelor.R.layout.discover_item_podcast, root, attachToRoot, component);
    }
    @NonNull
    public static DiscoverItemPodcastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiscoverItemPodcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must place the root view in a
        // hierarchy.
        return androidx.databinding.ViewDataBinding.<DiscoverItemPodcastBinding>inflateInternal(inflater, com.norrelor.android.norrelor.R.layout.discover_item_podcast, null, false, component);
    }
    public static DiscoverItemPodcastBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DiscoverItemPodcastBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from discover_item_podcast.
        return (DiscoverItemPodcastBinding)bind(component, view, com.norrelor.android.norrelor.R.layout.discover_item_podcast);
    }
}
