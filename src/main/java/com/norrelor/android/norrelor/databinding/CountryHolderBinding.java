/*
 * Holds the root LinearLayout of a country_holder row along with its flag image and country name.
 * The root is inflated detached and attached by hand only on request. bind is the single place
 * that builds an instance, so both inflate overloads share the same lookups.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.norrelor.android.norrelor.R;

/** View binding for country_holder, written by hand in place of the generated class. */
public final class CountryHolderBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView flagImg;
  public final TextView countryName;

  private CountryHolderBinding(View root) {
    // A country_holder root that is not a LinearLayout makes this cast throw.
    rootView = (LinearLayout) root;
    // findViewById returns null when the id is missing under root, and the final field then stays
    // null without any error.
    flagImg = root.findViewById(R.id.flag_img);
    countryName = root.findViewById(R.id.country_name);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CountryHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CountryHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The null parent in the short overload means the row gets no layout params from a container.
    View root = inflater.inflate(R.layout.country_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CountryHolderBinding bind(View root) {
    return new CountryHolderBinding(root);
  }
}
