/*
 * Gives typed access to fragment_favorites inside a FrameLayout root. That includes a LinearLayout
 * container, a progress bar, a heart image, labels, a placeholder view and a create-account button
 * shown to users, and the recycler of favorites. The private constructor finds every child once.
 * Both inflate overloads inflate detached, attach on request and go through bind.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrelor.android.norrelor.R;

/** View binding for fragment_favorites, written by hand in place of the generated class. */
public final class FragmentFavoritesBinding implements ViewBinding {
  private final FrameLayout rootView;
  /**
   * container is a child found by id, not the root, unlike some other bindings here.
   */
  public final LinearLayout container;
  public final ProgressBar progress;
  public final ImageView hart;
  public final TextView favoriteLabel;
  public final TextView textDesc;
  /**
   * The placeholder is typed as a plain View, so only base View methods such as visibility are
   * available without a cast.
   */
  public final View placeholderVisibilityUser;
  public final Button createAccountButton;
  public final RecyclerView recyclerView;

  private FragmentFavoritesBinding(View root) {
    // The cast requires the root to be a FrameLayout.
    rootView = (FrameLayout) root;
    container = root.findViewById(R.id.container);
    progress = root.findViewById(R.id.progress);
    hart = root.findViewById(R.id.hart);
    favoriteLabel = root.findViewById(R.id.favorite_label);
    textDesc = root.findViewById(R.id.text_desc);
    placeholderVisibilityUser = root.findViewById(R.id.placeholder_visibility_user);
    createAccountButton = root.findViewById(R.id.create_account_button);
    recyclerView = root.findViewById(R.id.recycler_view);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentFavoritesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFavoritesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the check below.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFavoritesBinding bind(View root) {
    return new FragmentFavoritesBinding(root);
  }
}
