/*
 * Holds direct references to the views of the reset password layout, so callers can reach each one
 * without repeated lookups. inflate creates the layout and passes its root to bind. bind looks up
 * every required child in a fixed order. It either builds the binding or throws, naming the first
 * view it could not find.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norrelor.android.norrelor.R;

/**
 * getRoot returns the ConstraintLayout root, and the other fields are the child views found by
 * bind.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton buttonGoBack;

  public final AppCompatButton buttonSubmit;

  public final TextView descForMail;

  public final TextInputEditText editTextLogin;

  public final ImageView imgSuccess;

  public final TextInputLayout layoutLoginField;

  public final Group presentCheck;

  public final Group presentReset;

  public final TextView sentLinkDesc;

  public final TextView title;

  public final TextView titleSuccess;

  /**
   * The constructor is private, so instances exist only after bind has found every view.
   */
  private FragmentResetPasswordBinding(ConstraintLayout rootView,
      AppCompatButton buttonGoBack, AppCompatButton buttonSubmit,
      TextView descForMail, TextInputEditText editTextLogin,
      ImageView imgSuccess, TextInputLayout layoutLoginField,
      Group presentCheck, Group presentReset, TextView sentLinkDesc,
      TextView title, TextView titleSuccess) {
    this.rootView = rootView;
    this.buttonGoBack = buttonGoBack;
    this.buttonSubmit = buttonSubmit;
    this.descForMail = descForMail;
    this.editTextLogin = editTextLogin;
    this.imgSuccess = imgSuccess;
    this.layoutLoginField = layoutLoginField;
    this.presentCheck = presentCheck;
    this.presentReset = presentReset;
    this.sentLinkDesc = sentLinkDesc;
    this.title = title;
    this.titleSuccess = titleSuccess;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentResetPasswordBinding inflate(LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  public static FragmentResetPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, so bind receives the layout's
    // own root rather than the parent. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentResetPasswordBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // ID. The code after the block uses that ID to build the error.
    missingId: {
      id = R.id.button_goBack;
      AppCompatButton buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.button_submit;
      AppCompatButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.desc_for_mail;
      TextView descForMail = ViewBindings.findChildViewById(rootView, id);
      if (descForMail == null) {
        break missingId;
      }

      id = R.id.edit_text_login;
      TextInputEditText editTextLogin = ViewBindings.findChildViewById(rootView, id);
      if (editTextLogin == null) {
        break missingId;
      }

      id = R.id.img_success;
      ImageView imgSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.id.layout_login_field;
      TextInputLayout layoutLoginField = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginField == null) {
        break missingId;
      }

      id = R.id.present_check;
      Group presentCheck = ViewBindings.findChildViewById(rootView, id);
      if (presentCheck == null) {
        break missingId;
      }

      id = R.id.present_reset;
      Group presentReset = ViewBindings.findChildViewById(rootView, id);
      if (presentReset == null) {
        break missingId;
      }

      id = R.id.sent_link_desc;
      TextView sentLinkDesc = ViewBindings.findChildViewById(rootView, id);
      if (sentLinkDesc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_success;
      TextView titleSuccess = ViewBindings.findChildViewById(rootView, id);
      if (titleSuccess == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, buttonGoBack,
          buttonSubmit, descForMail, editTextLogin, imgSuccess, layoutLoginField, presentCheck,
          presentReset, sentLinkDesc, title, titleSuccess);
    }
    // The ID is turned into its full resource name, in the form package:id/name, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
