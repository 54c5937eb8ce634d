/*
 * Gives typed access to the root of the activity_permission layout, which is its only view. The
 * inflate overloads inflate the layout, optionally attach it, and then go through bind.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrelor.android.norrelor.R;

/** View binding for activity_permission, written by hand in place of the generated class. */
public final class ActivityPermissionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ActivityPermissionBinding(View root) {
    // The layout's root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
    rootView = (ConstraintLayout) root;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPermissionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false, so the parent only supplies layout params.
    // Attaching is done below when asked.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPermissionBinding bind(View root) {
    return new ActivityPermissionBinding(root);
  }
}
