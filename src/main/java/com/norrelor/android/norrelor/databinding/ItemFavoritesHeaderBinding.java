/*
 * Declares the data-binding holder for item_favorites_header. It exposes a RecyclerView grid, a
 * title TextView and a bindable FavoritesHeaderViewModel. Instances come from the static inflate
 * and bind helpers, which return the concrete subclass for this layout.
 * ItemFavoritesHeaderBindingImpl supplies setViewModel and the title click wiring. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesHeaderViewModel;

public abstract class ItemFavoritesHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final TextView title;

  /**
   * Holds whatever setViewModel last stored; null before the first call.
   */
  @Bindable
  protected FavoritesHeaderViewModel mViewModel;

  protected ItemFavoritesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView grid, TextView title) {
    // The views are resolved by the subclass from its mapped view array before this constructor
    // runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable FavoritesHeaderViewModel viewModel);

  @Nullable
  public FavoritesHeaderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFavoritesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFavoritesHeaderBinding>inflateInternal(inflater, R.layout.item_favorites_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFavoritesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view with no parent; the caller places it, for example inside a
    // RecyclerView holder.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFavoritesHeaderBinding>inflateInternal(inflater, R.layout.item_favorites_header, null, false, component);
  }

  @NonNull
  public static ItemFavoritesHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding for this layout id, which the cast narrows to the
    // header type.
    return (ItemFavoritesHeaderBinding)bind(component, view, R.layout.item_favorites_header);
  }
}
