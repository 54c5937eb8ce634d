/*
 * Binds the views of the favorite_details_holder layout to typed fields. inflate builds the view
 * tree from that layout and passes it to bind, which looks up each required child by ID in a fixed
 * order and either builds the binding or throws a NullPointerException naming the first missing
 * view. Callers then reach the whole tree through getRoot and individual views through the public
 * final fields, which never change after construction.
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

public final class FavoriteDetailsHolderBinding implements ViewBinding {
  /**
   * Top-level view of the bound tree; it is kept private and handed out only through getRoot, as
   * the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of searching for
   * it, because findChildViewById only looks among the root's children.
   */
  @NonNull
  public final ConstraintLayout detailsHolder;

  @NonNull
  public final ImageButton infoDelete;

  @NonNull
  public final ImageView itemView;

  @NonNull
  public final TextView radioDesc;

  @NonNull
  public final TextView radioName;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is checked again
   * here.
   */
  private FavoriteDetailsHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailsHolder, @NonNull ImageButton infoDelete,
      @NonNull ImageView itemView, @NonNull TextView radioDesc, @NonNull TextView radioName) {
    this.rootView = rootView;
    this.detailsHolder = detailsHolder;
    this.infoDelete = infoDelete;
    this.itemView = itemView;
    this.radioDesc = radioDesc;
    this.radioName = radioName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteDetailsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteDetailsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so the returned view is the
    // layout's own root rather than the parent; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.favorite_details_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteDetailsHolderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Throws ClassCastException if the view passed in is not a ConstraintLayout.
      ConstraintLayout detailsHolder = (ConstraintLayout) rootView;

      // id is reassigned before each lookup, so a break reports the view that was missing; for
      // example, if item_view is absent, id still holds R.id.item_view when the block exits, and
      // radio_desc and radio_name are never searched.
      id = R.id.info_delete;
      ImageButton infoDelete = ViewBindings.findChildViewById(rootView, id);
      if (infoDelete == null) {
        break missingId;
      }

      id = R.id.item_view;
      ImageView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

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

      return new FavoriteDetailsHolderBinding((ConstraintLayout) rootView, detailsHolder,
          infoDelete, itemView, radioDesc, radioName);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
