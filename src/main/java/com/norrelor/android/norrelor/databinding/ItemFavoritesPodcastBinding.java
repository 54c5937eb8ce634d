/*
 * Declares the data-binding holder for item_favorites_podcast. It exposes the description and
 * title TextViews, an image CardView and a bindable FavoritesPodcastViewModel. The static inflate
 * and bind helpers resolve the concrete subclass for this layout. ItemFavoritesPodcastBindingImpl
 * implements setViewModel and pushes the view model's title, description and image URL into the
 * views.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesPodcastViewModel;

public abstract class ItemFavoritesPodcastBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final CardView image;

  @NonNull
  public final TextView title;

  /**
   * Read by the subclass in executeBindings and in its click callback; null until setViewModel is
   * called.
   */
  @Bindable
  protected FavoritesPodcastViewModel mViewModel;

  protected ItemFavoritesPodcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, CardView image, TextView title) {
    // The subclass passes 0 for _localFieldCount because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.image = image;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable FavoritesPodcastViewModel viewModel);

  @Nullable
  public FavoritesPodcastViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFavoritesPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so binding adapters resolve the usual way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_favorites_podcast; it is added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ItemFavoritesPodcastBinding>inflateInternal(inflater, R.layout.item_favorites_podcast, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFavoritesPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent and is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFavoritesPodcastBinding>inflateInternal(inflater, R.layout.item_favorites_podcast, null, false, component);
  }

  @NonNull
  public static ItemFavoritesPodcastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavoritesPodcastBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_favorites_podcast so the lookup by layout id finds this binding
    // type.
    return (ItemFavoritesPodcastBinding)bind(component, view, R.layout.item_favorites_podcast);
  }
}
