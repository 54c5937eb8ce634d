/*
 * Declares the data-binding holder for item_favorites_section_title. It exposes a single title
 * TextView and a bindable FavoritesPodcastHeaderViewModel. Its static inflate and bind helpers
 * create or attach the concrete binding for this layout, and a subclass must implement
 * setViewModel. Overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * to the deprecated overloads that take one.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesPodcastHeaderViewModel;

public abstract class ItemFavoritesSectionTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel; null until set.
   */
  @Bindable
  protected FavoritesPodcastHeaderViewModel mViewModel;

  protected ItemFavoritesSectionTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    // The subclass supplies the title from its mapped views and the count of observable fields it
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setViewModel(@Nullable FavoritesPodcastHeaderViewModel viewModel);

  @Nullable
  public FavoritesPodcastHeaderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFavoritesSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for
    // R.layout.item_favorites_section_title.
    return ViewDataBinding.<ItemFavoritesSectionTitleBinding>inflateInternal(inflater, R.layout.item_favorites_section_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFavoritesSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFavoritesSectionTitleBinding>inflateInternal(inflater, R.layout.item_favorites_section_title, null, false, component);
  }

  @NonNull
  public static ItemFavoritesSectionTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesSectionTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout and narrows it to this
    // type.
    return (ItemFavoritesSectionTitleBinding)bind(component, view, R.layout.item_favorites_section_title);
  }
}
