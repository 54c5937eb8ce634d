/*
 * Holds typed references to the views of the timer dialog layout. inflate loads the layout and
 * passes its root to bind, which looks up nine required child views by id. If any lookup fails,
 * bind throws a NullPointerException naming the first missing id. The root is cast to
 * ConstraintLayout, so the layout's root must be one.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class FragmentTimerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView dots;

  @NonNull
  public final EditText hours;

  @NonNull
  public final TextView hoursLabel;

  @NonNull
  public final EditText minutes;

  @NonNull
  public final TextView minutesLabel;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleAlarm;

  private FragmentTimerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonOk, @NonNull TextView dots,
      @NonNull EditText hours, @NonNull TextView hoursLabel, @NonNull EditText minutes,
      @NonNull TextView minutesLabel, @NonNull Space spacer, @NonNull TextView titleAlarm) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.dots = dots;
    this.hours = hours;
    this.hoursLabel = hoursLabel;
    this.minutes = minutes;
    this.minutesLabel = minutesLabel;
    this.spacer = spacer;
    this.titleAlarm = titleAlarm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and, when asked, added to the parent by hand. With
    // attachToParent true, parent must be non-null or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_timer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerDialogBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Only when all nine
    // views are found does the return inside the block run.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dots;
      TextView dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.hours;
      EditText hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.hours_label;
      TextView hoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (hoursLabel == null) {
        break missingId;
      }

      id = R.id.minutes;
      EditText minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.minutes_label;
      TextView minutesLabel = ViewBindings.findChildViewById(rootView, id);
      if (minutesLabel == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.title_alarm;
      TextView titleAlarm = ViewBindings.findChildViewById(rootView, id);
      if (titleAlarm == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentTimerDialogBinding((ConstraintLayout) rootView, buttonCancel, buttonOk,
          dots, hours, hoursLabel, minutes, minutesLabel, spacer, titleAlarm);
    }
    // The numeric id is turned into its resource name, so the message says which layout id was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
