/*
 * Binds the fragment_country_dialog layout to typed fields for a RecyclerView, an EditText, a
 * Space and a plain View under a ConstraintLayout root. inflate builds the view tree and hands it
 * to bind, which searches the root's children for each ID in a fixed order; if all are present it
 * builds the binding, otherwise it throws a NullPointerException naming the first ID that was not
 * found.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class FragmentCountryDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView countriesList;

  /**
   * Typed as plain View, so any widget class under this ID satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final EditText search;

  @NonNull
  public final Space space;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private FragmentCountryDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView countriesList, @NonNull View line, @NonNull EditText search,
      @NonNull Space space) {
    this.rootView = rootView;
    this.countriesList = countriesList;
    this.line = line;
    this.search = search;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root; when attachToParent is
    // true the view is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_country_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Lookups run in the order countries_list, line, search, space; if line and space are both
      // absent, the message names line because the block exits at the first miss.
      id = R.id.countries_list;
      RecyclerView countriesList = ViewBindings.findChildViewById(rootView, id);
      if (countriesList == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.search;
      // Assigning the result to an EditText makes the generic lookup check the type, so a view of
      // another class under this ID throws ClassCastException.
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout, even after all
      // children were found.
      return new FragmentCountryDialogBinding((ConstraintLayout) rootView, countriesList, line,
          search, space);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
