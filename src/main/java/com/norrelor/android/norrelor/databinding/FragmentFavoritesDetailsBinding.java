/*
 * Gives typed access to fragment_favorites_details: a toolbar, an edit button and the items
 * recycler under a ConstraintLayout root. bind builds the object by looking up each view once. The
 * inflate overloads differ only in whether a parent is given and whether the root is added to it.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrelor.android.norrelor.R;

/** View binding for fragment_favorites_details, written by hand in place of the generated class. */
public final class FragmentFavoritesDetailsBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final Toolbar toolbar;
  /**
   * editButton is only exposed here; any click handling is wired by the caller.
   */
  public final Button editButton;
  public final RecyclerView itemsRecycler;

  private FragmentFavoritesDetailsBinding(View root) {
    // A root of a different type throws a ClassCastException at this cast.
    rootView = (ConstraintLayout) root;
    toolbar = root.findViewById(R.id.toolbar);
    editButton = root.findViewById(R.id.edit_button);
    itemsRecycler = root.findViewById(R.id.items_recycler);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentFavoritesDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFavoritesDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root stays detached until the branch below adds it to parent.
    View root = inflater.inflate(R.layout.fragment_favorites_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFavoritesDetailsBinding bind(View root) {
    return new FragmentFavoritesDetailsBinding(root);
  }
}
