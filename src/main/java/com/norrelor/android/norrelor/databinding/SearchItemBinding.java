/*
 * Holds typed references to the search_item layout's views: an ImageView, name and description
 * TextViews, and mainContainer, which is the ConstraintLayout root itself. inflate builds the
 * layout, optionally adds it to the parent, and calls bind. bind returns a binding only when all
 * three child lookups succeed, and otherwise throws a NullPointerException naming the first
 * missing id.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemView;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView radioDesc;

  @NonNull
  public final TextView radioName;

  private SearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemView,
      @NonNull ConstraintLayout mainContainer, @NonNull TextView radioDesc,
      @NonNull TextView radioName) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.mainContainer = mainContainer;
    this.radioDesc = radioDesc;
    this.radioName = radioName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params without attaching it; the addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the view being looked up, so after a break it names the failure. For
    // example, if radio_desc is absent, item_view succeeds and the error names radio_desc.
    missingId: {
      id = R.id.item_view;
      ImageView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      // mainContainer is the root itself, so no lookup happens and id keeps item_view until the
      // next assignment. A root of another type throws ClassCastException here.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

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

      // rootView and mainContainer are passed as the same object.
      return new SearchItemBinding((ConstraintLayout) rootView, itemView, mainContainer, radioDesc,
          radioName);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
