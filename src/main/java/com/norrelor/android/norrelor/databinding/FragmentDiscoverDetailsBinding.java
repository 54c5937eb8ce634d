/*
 * Gives typed access to fragment_discover_details: a toolbar, a top banner container, a progress
 * bar and a recycler for the items. All four are found by id once, when bind runs the private
 * constructor. Inflating never attaches by itself; attaching happens only when attachToParent is
 * true.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrelor.android.norrelor.R;

/** View binding for fragment_discover_details, written by hand in place of the generated class. */
public final class FragmentDiscoverDetailsBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final Toolbar toolbar;
  /**
   * bannerTop is an empty FrameLayout slot that callers can fill with another view.
   */
  public final FrameLayout bannerTop;
  public final ProgressBar progress;
  public final RecyclerView itemsRecycler;

  private FragmentDiscoverDetailsBinding(View root) {
    // The cast requires the layout's root to be a ConstraintLayout.
    rootView = (ConstraintLayout) root;
    toolbar = root.findViewById(R.id.toolbar);
    bannerTop = root.findViewById(R.id.banner_top);
    progress = root.findViewById(R.id.progress);
    itemsRecycler = root.findViewById(R.id.items_recycler);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDiscoverDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDiscoverDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps addView under the caller's control, as the check below
    // shows.
    View root = inflater.inflate(R.layout.fragment_discover_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind does no checks of its own, so a view from another layout gives null fields or a cast
   * failure.
   */
  public static FragmentDiscoverDetailsBinding bind(View root) {
    return new FragmentDiscoverDetailsBinding(root);
  }
}
