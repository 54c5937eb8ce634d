/*
 * Binds the fragment_discover layout, whose root is a NestedScrollView, to typed fields for a
 * FrameLayout, a ProgressBar and a RecyclerView. inflate builds the tree from the layout and hands
 * it to bind, which finds the three children by ID in a fixed order and either builds the binding
 * or throws a NullPointerException naming the first missing one.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class FragmentDiscoverBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout roots of the other bindings here, this root is a NestedScrollView,
   * and getRoot returns that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as FrameLayout, so the view under this ID must be a FrameLayout or subclass or bind
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout adsCont;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, reached only from bind after all three lookups succeeded.
   */
  private FragmentDiscoverBinding(@NonNull NestedScrollView rootView, @NonNull FrameLayout adsCont,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adsCont = adsCont;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the returned view is the layout root; attaching happens afterwards
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Lookups run in the order ads_cont, progress, recycler_view; if ads_cont is absent the
      // block exits at once and neither of the others is searched.
      id = R.id.ads_cont;
      FrameLayout adsCont = ViewBindings.findChildViewById(rootView, id);
      if (adsCont == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a NestedScrollView, even after all
      // children were found.
      return new FragmentDiscoverBinding((NestedScrollView) rootView, adsCont, progress,
          recyclerView);
    }
    // getResourceName turns the integer ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
