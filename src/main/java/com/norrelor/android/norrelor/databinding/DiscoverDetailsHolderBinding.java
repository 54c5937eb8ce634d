/*
 * Gives typed fields for one discover_details_holder item: an image, a category title, a name, a
 * description and a favorite button inside a ConstraintLayout root. Construction casts the root
 * and looks up each child once. The inflate overloads inflate detached, attach only on request,
 * and hand the view to bind.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.norrelor.android.norrelor.phone.ui.BindingImageView;
import androidx.viewbinding.ViewBinding;

import com.norrelor.android.norrelor.R;

/** View binding for discover_details_holder, written by hand in place of the generated class. */
public final class DiscoverDetailsHolderBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ConstraintLayout mainContainer;
  /**
   * BindingImageView is this app's own image view type, and findViewById casts the found view to
   * it.
   */
  public final BindingImageView itemView;
  public final TextView categoryTitle;
  public final TextView name;
  public final TextView desc;
  public final ImageButton favoriteButton;

  private DiscoverDetailsHolderBinding(View root) {
    rootView = (ConstraintLayout) root;
    // mainContainer is not looked up by id; it is the same object as the root, so both fields
    // point at one view.
    mainContainer = rootView;
    itemView = root.findViewById(R.id.item_view);
    categoryTitle = root.findViewById(R.id.category_title);
    name = root.findViewById(R.id.name);
    desc = root.findViewById(R.id.desc);
    favoriteButton = root.findViewById(R.id.favorite_button);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DiscoverDetailsHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DiscoverDetailsHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is created without attaching so the caller decides, through attachToParent, whether
    // it joins parent.
    View root = inflater.inflate(R.layout.discover_details_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DiscoverDetailsHolderBinding bind(View root) {
    return new DiscoverDetailsHolderBinding(root);
  }
}
