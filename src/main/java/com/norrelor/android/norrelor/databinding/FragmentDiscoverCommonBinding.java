/*
 * Binds the fragment_discover_common layout, exposing its ConstraintLayout root, an ImageButton, a
 * TextView, a ViewPager2 and a Material TabLayout. inflate builds the view tree and passes it to
 * bind, which looks up four children by ID in a fixed order and either builds the binding or
 * throws a NullPointerException naming the first missing ID. Both rootView and container point to
 * the same root view.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norrelor.android.norrelor.R;

public final class FragmentDiscoverCommonBinding implements ViewBinding {
  /**
   * Top-level view, private and returned only by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root into this field rather than searching for it,
   * since findChildViewById only looks among the root's children.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton countryButton;

  @NonNull
  public final TextView countryTitle;

  /**
   * Typed as the androidx ViewPager2, so the view under this ID must be that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ViewPager2 discoverPager;

  /**
   * Typed as the Material components TabLayout; a view of another class under this ID fails the
   * type check in bind.
   */
  @NonNull
  public final TabLayout discoverTabs;

  /**
   * Private, reached only from bind once all four lookups succeeded.
   */
  private FragmentDiscoverCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageButton countryButton,
      @NonNull TextView countryTitle, @NonNull ViewPager2 discoverPager,
      @NonNull TabLayout discoverTabs) {
    this.rootView = rootView;
    this.container = container;
    this.countryButton = countryButton;
    this.countryTitle = countryTitle;
    this.discoverPager = discoverPager;
    this.discoverTabs = discoverTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the returned view is the layout root; it is attached afterwards
    // with addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discover_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverCommonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is reassigned before each lookup, so a miss reports that view; for example, if
      // discover_pager is absent, the message names it and discover_tabs is never searched.
      id = R.id.country_button;
      ImageButton countryButton = ViewBindings.findChildViewById(rootView, id);
      if (countryButton == null) {
        break missingId;
      }

      id = R.id.country_title;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.discover_pager;
      ViewPager2 discoverPager = ViewBindings.findChildViewById(rootView, id);
      if (discoverPager == null) {
        break missingId;
      }

      id = R.id.discover_tabs;
      TabLayout discoverTabs = ViewBindings.findChildViewById(rootView, id);
      if (discoverTabs == null) {
        break missingId;
      }

      return new FragmentDiscoverCommonBinding((ConstraintLayout) rootView, container,
          countryButton, countryTitle, discoverPager, discoverTabs);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
