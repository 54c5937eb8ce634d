/*
 * Holds typed references to the search_holder layout's views: a favorite ImageButton, an
 * ImageView, name and description TextViews, and mainContainerSearch, which is the
 * ConstraintLayout root itself. inflate builds the layout, optionally attaches it, and calls bind.
 * bind looks up the child views in a fixed order and throws a NullPointerException naming the
 * first missing id.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class SearchHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final ImageView itemView;

  @NonNull
  public final ConstraintLayout mainContainerSearch;

  @NonNull
  public final TextView radioDesc;

  @NonNull
  public final TextView radioName;

  private SearchHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton favoriteButton, @NonNull ImageView itemView,
      @NonNull ConstraintLayout mainContainerSearch, @NonNull TextView radioDesc,
      @NonNull TextView radioName) {
    this.rootView = rootView;
    this.favoriteButton = favoriteButton;
    this.itemView = itemView;
    this.mainContainerSearch = mainContainerSearch;
    this.radioDesc = radioDesc;
    this.radioName = radioName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set before each lookup, a break carries the failing view's id out of the
    // block. For example, if item_view is absent, favorite_button is found and the error names
    // item_view.
    missingId: {
      id = R.id.favorite_button;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.item_view;
      ImageView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      // The root is reused as mainContainerSearch with no lookup, so id is unchanged and no break
      // can happen at this step. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout mainContainerSearch = (ConstraintLayout) rootView;

      id = R.id.radio_desc;
      TextView radioDesc = ViewBindings.findChildViewById(rootView, id);
      if (radioDesc == null) {
        break missingId;
      }

      id = R.id.radio_name;
      TextView radioName = ViewBindings.findChildViewById(rootView, id);
      if (radioName == null) {
        break missingId;
      }

      // rootView and mainContainerSearch are passed as the same object.
      return new SearchHolderBinding((ConstraintLayout) rootView, favoriteButton, itemView,
          mainContainerSearch, radioDesc, radioName);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
