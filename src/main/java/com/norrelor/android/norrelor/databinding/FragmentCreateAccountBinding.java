/*
 * Binds the fragment_create_account layout: two buttons, three ImageViews and seven TextViews
 * under a ConstraintLayout root. inflate builds the tree from the layout and passes it to bind,
 * which looks up all twelve children by ID one after another; if every lookup succeeds it builds
 * the binding, and on the first failure it throws a NullPointerException naming that ID. After
 * construction the fields are final, so a binding always refers to the views of one inflated tree.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class FragmentCreateAccountBinding implements ViewBinding {
  /**
   * Top-level view, kept private and returned only by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so the view under this ID must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton buttonLogIn;

  @NonNull
  public final AppCompatButton buttonSignUp;

  @NonNull
  public final ImageView iconFav;

  @NonNull
  public final ImageView iconOffline;

  @NonNull
  public final ImageView iconSync;

  /**
   * Field names are the layout IDs in camel case; for example, personalize_textView becomes
   * personalizeTextView and personalize_textView_desc becomes personalizeTextViewDesc.
   */
  @NonNull
  public final TextView personalizeTextView;

  @NonNull
  public final TextView personalizeTextViewDesc;

  @NonNull
  public final TextView starTextView;

  @NonNull
  public final TextView starTextViewDesc;

  @NonNull
  public final TextView syncTextView;

  @NonNull
  public final TextView syncTextViewDesc;

  @NonNull
  public final TextView title;

  /**
   * Private and called only from bind, so each argument has already been found and type-checked.
   */
  private FragmentCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonLogIn, @NonNull AppCompatButton buttonSignUp,
      @NonNull ImageView iconFav, @NonNull ImageView iconOffline, @NonNull ImageView iconSync,
      @NonNull TextView personalizeTextView, @NonNull TextView personalizeTextViewDesc,
      @NonNull TextView starTextView, @NonNull TextView starTextViewDesc,
      @NonNull TextView syncTextView, @NonNull TextView syncTextViewDesc, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonLogIn = buttonLogIn;
    this.buttonSignUp = buttonSignUp;
    this.iconFav = iconFav;
    this.iconOffline = iconOffline;
    this.iconSync = iconSync;
    this.personalizeTextView = personalizeTextView;
    this.personalizeTextViewDesc = personalizeTextViewDesc;
    this.starTextView = starTextView;
    this.starTextViewDesc = starTextViewDesc;
    this.syncTextView = syncTextView;
    this.syncTextViewDesc = syncTextViewDesc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the returned view is the layout root; attaching is done
    // afterwards with addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup so the break carries the ID of the view that failed;
      // lookups run from button_log_in to title, and if button_sign_up is absent, none of the
      // views after it is searched.
      id = R.id.button_log_in;
      AppCompatButton buttonLogIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogIn == null) {
        break missingId;
      }

      id = R.id.button_sign_up;
      AppCompatButton buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.icon_fav;
      ImageView iconFav = ViewBindings.findChildViewById(rootView, id);
      if (iconFav == null) {
        break missingId;
      }

      id = R.id.icon_offline;
      ImageView iconOffline = ViewBindings.findChildViewById(rootView, id);
      if (iconOffline == null) {
        break missingId;
      }

      id = R.id.icon_sync;
      ImageView iconSync = ViewBindings.findChildViewById(rootView, id);
      if (iconSync == null) {
        break missingId;
      }

      // IDs with mixed case such as personalize_textView are used exactly as they are in R.id;
      // renaming one in the layout changes the constant this line needs.
      id = R.id.personalize_textView;
      TextView personalizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (personalizeTextView == null) {
        break missingId;
      }

      id = R.id.personalize_textView_desc;
      TextView personalizeTextViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (personalizeTextViewDesc == null) {
        break missingId;
      }

      id = R.id.star_textView;
      TextView starTextView = ViewBindings.findChildViewById(rootView, id);
      if (starTextView == null) {
        break missingId;
      }

      id = R.id.star_textView_desc;
      TextView starTextViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (starTextViewDesc == null) {
        break missingId;
      }

      id = R.id.sync_textView;
      TextView syncTextView = ViewBindings.findChildViewById(rootView, id);
      if (syncTextView == null) {
        break missingId;
      }

      id = R.id.sync_textView_desc;
      TextView syncTextViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (syncTextViewDesc == null) {
        break missingId;
      }

      // title is searched last, so a missing title is only reported after all eleven other views
      // were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list; since several arguments
      // share the type TextView or ImageView, swapping two of the same type would still compile
      // but bind the wrong view to a field. The root cast throws ClassCastException if the view is
      // not a ConstraintLayout.
      return new FragmentCreateAccountBinding((ConstraintLayout) rootView, buttonLogIn,
          buttonSignUp, iconFav, iconOffline, iconSync, personalizeTextView, personalizeTextViewDesc,
          starTextView, starTextViewDesc, syncTextView, syncTextViewDesc, title);
    }
    // getResourceName converts the integer ID into its package:type/entry name so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
