/*
 * Binds the fragment_dialog_alarm layout to typed fields: two buttons, two EditTexts, a checkbox,
 * a Space and nine TextViews under a ConstraintLayout root. inflate builds the tree and delegates
 * to bind, which looks up fifteen children by ID in a fixed order; if all are found it builds the
 * binding, otherwise it throws a NullPointerException naming the first missing ID. The fields are
 * final, so one binding always refers to the views of one inflated tree.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class FragmentDialogAlarmBinding implements ViewBinding {
  /**
   * Top-level view, private and handed out only by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are the layout IDs in camel case; button_cancel becomes buttonCancel and
   * title_alarm becomes titleAlarm.
   */
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView dots;

  @NonNull
  public final TextView friday;

  /**
   * Typed as EditText, so the view under this ID must be an EditText or subclass or bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText hours;

  @NonNull
  public final EditText minutes;

  @NonNull
  public final TextView monday;

  /**
   * Typed as AppCompatCheckBox rather than CheckBox, so a plain CheckBox under this ID fails the
   * type check in bind.
   */
  @NonNull
  public final AppCompatCheckBox repeat;

  @NonNull
  public final TextView saturday;

  /**
   * Typed as android.widget.Space, which the lookup checks like any other view type.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView sunday;

  @NonNull
  public final TextView thursday;

  @NonNull
  public final TextView titleAlarm;

  @NonNull
  public final TextView tuesday;

  @NonNull
  public final TextView wednesday;

  /**
   * Private and called only from bind with all fifteen views already found; the parameters are in
   * ID-alphabetical order, not weekday order.
   */
  private FragmentDialogAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonOk, @NonNull TextView dots,
      @NonNull TextView friday, @NonNull EditText hours, @NonNull EditText minutes,
      @NonNull TextView monday, @NonNull AppCompatCheckBox repeat, @NonNull TextView saturday,
      @NonNull Space spacer, @NonNull TextView sunday, @NonNull TextView thursday,
      @NonNull TextView titleAlarm, @NonNull TextView tuesday, @NonNull TextView wednesday) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.dots = dots;
    this.friday = friday;
    this.hours = hours;
    this.minutes = minutes;
    this.monday = monday;
    this.repeat = repeat;
    this.saturday = saturday;
    this.spacer = spacer;
    this.sunday = sunday;
    this.thursday = thursday;
    this.titleAlarm = titleAlarm;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the returned view is the layout root; the view is attached
    // afterwards with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAlarmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the IDs, not the order of the weekdays; for
      // example, if both monday and sunday are absent, the message names monday because it is
      // searched seventh and sunday eleventh.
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

      id = R.id.friday;
      TextView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.hours;
      EditText hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.minutes;
      EditText minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.monday;
      TextView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.repeat;
      AppCompatCheckBox repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.saturday;
      TextView saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Only reached after every view from button_cancel through spacer was found, since each
      // earlier miss exits the block.
      id = R.id.sunday;
      TextView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thursday;
      TextView thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.title_alarm;
      TextView titleAlarm = ViewBindings.findChildViewById(rootView, id);
      if (titleAlarm == null) {
        break missingId;
      }

      id = R.id.tuesday;
      TextView tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      TextView wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly: most parameters are TextView, so
      // swapping two would compile but bind the wrong view. The root cast throws
      // ClassCastException if the view passed in is not a ConstraintLayout.
      return new FragmentDialogAlarmBinding((ConstraintLayout) rootView, buttonCancel, buttonOk,
          dots, friday, hours, minutes, monday, repeat, saturday, spacer, sunday, thursday,
          titleAlarm, tuesday, wednesday);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
