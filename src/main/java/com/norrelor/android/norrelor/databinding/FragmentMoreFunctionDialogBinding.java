/*
 * Holds the root LinearLayout and the two text views of the more-functions dialog layout. inflate
 * inflates without attaching, adds the root to the parent when asked, and passes the root to bind.
 * bind finds the alarm and timer views by id and throws a NullPointerException naming the first id
 * it cannot find.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class FragmentMoreFunctionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarm;

  @NonNull
  public final TextView timer;

  private FragmentMoreFunctionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarm, @NonNull TextView timer) {
    this.rootView = rootView;
    this.alarm = alarm;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreFunctionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreFunctionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater and the root is attached with addView instead, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_more_function_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreFunctionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alarm;
      TextView alarm = ViewBindings.findChildViewById(rootView, id);
      if (alarm == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout for this cast to
      // work.
      return new FragmentMoreFunctionDialogBinding((LinearLayout) rootView, alarm, timer);
    }
    // id still holds the failed lookup. With alarm present but timer absent, the message names
    // timer's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
