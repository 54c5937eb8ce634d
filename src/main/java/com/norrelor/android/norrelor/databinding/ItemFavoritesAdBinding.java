/*
 * Declares the data-binding holder for item_favorites_ad. It exposes the ad FrameLayout and a
 * bindable FavoritesAddViewModel. Its static inflate and bind helpers create or attach a concrete
 * subclass, such as ItemFavoritesAdBindingImpl, which implements setViewModel. Overloads without a
 * component argument forward to the deprecated ones and pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesAddViewModel;

public abstract class ItemFavoritesAdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @Bindable
  protected FavoritesAddViewModel mViewModel;

  protected ItemFavoritesAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer) {
    // _localFieldCount is how many observable fields the subclass watches;
    // ItemFavoritesAdBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
  }

  public abstract void setViewModel(@Nullable FavoritesAddViewModel viewModel);

  @Nullable
  public FavoritesAddViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFavoritesAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_favorites_ad, adds it to root only when attachToRoot
    // is true, and returns the binding matched to that layout.
    return ViewDataBinding.<ItemFavoritesAdBinding>inflateInternal(inflater, R.layout.item_favorites_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFavoritesAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFavoritesAdBinding>inflateInternal(inflater, R.layout.item_favorites_ad, null, false, component);
  }

  @NonNull
  public static ItemFavoritesAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesAdBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps a view already inflated from this layout to its binding; the cast narrows the result to
    // this type.
    return (ItemFavoritesAdBinding)bind(component, view, R.layout.item_favorites_ad);
  }
}
