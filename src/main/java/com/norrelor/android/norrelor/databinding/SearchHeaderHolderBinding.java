/*
 * Holds typed references to the search_header_holder layout: a FrameLayout root and one TextView
 * called titleItems. The inflate overloads end in bind, which finds that text view by id or throws
 * a NullPointerException naming it.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class SearchHeaderHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleItems;

  private SearchHeaderHolderBinding(@NonNull FrameLayout rootView, @NonNull TextView titleItems) {
    this.rootView = rootView;
    this.titleItems = titleItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_header_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title_items;
      TextView titleItems = ViewBindings.findChildViewById(rootView, id);
      if (titleItems == null) {
        break missingId;
      }

      // This root is cast to FrameLayout, so a layout with any other root type fails here with
      // ClassCastException.
      return new SearchHeaderHolderBinding((FrameLayout) rootView, titleItems);
    }
    // With a single lookup, a failure here always names title_items.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
