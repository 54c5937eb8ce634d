/*
 * Defines the abstract base of the data binding for fragment_sign_up and keeps final references to
 * its views: the Facebook, log-in and submit buttons, a divider, the login and password fields
 * with their layouts, and the text pieces of the terms line. A subclass finds these views and
 * passes them, in parameter order, to the protected constructor. inflate lets DataBindingUtil
 * create that subclass for the layout. The view model is a bindable field that each subclass sets
 * through its own setViewModel.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.loginflow.signup.SignUpFragmentViewModel;

/** Base of the data binding for fragment_sign_up, written by hand in place of the generated class. */
public abstract class FragmentSignUpBinding extends ViewDataBinding {
  /**
   * The and, privacyPolicy, termsOfService and termsStart fields are separate TextViews, so each
   * part of the terms sentence can be styled or clicked on its own.
   */
  public final android.widget.TextView and;
  public final android.widget.LinearLayout buttonFacebook;
  public final android.widget.Button buttonLogIn;
  public final android.widget.Button buttonSubmit;
  /**
   * divider uses the app's own OrDividerView type, and the subclass supplies it already cast.
   */
  public final com.norrelor.android.norrelor.phone.ui.utlis.OrDividerView divider;
  public final com.google.android.material.textfield.TextInputEditText editTextLogin;
  public final com.google.android.material.textfield.TextInputEditText editTextPassword;
  public final com.google.android.material.textfield.TextInputLayout layoutLoginField;
  public final com.google.android.material.textfield.TextInputLayout layoutPasswordField;
  public final android.widget.TextView privacyPolicy;
  public final android.widget.TextView termsOfService;
  public final android.widget.TextView termsStart;
  public final android.widget.TextView title;

  @Bindable
  protected SignUpFragmentViewModel mViewModel;

  /**
   * The arguments must follow this exact order, because each one is assigned to the field of the
   * same name and several share a type. Swapping two TextViews would compile and bind the wrong
   * views.
   */
  protected FragmentSignUpBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView and, android.widget.LinearLayout buttonFacebook, android.widget.Button buttonLogIn, android.widget.Button buttonSubmit, com.norrelor.android.norrelor.phone.ui.utlis.OrDividerView divider, com.google.android.material.textfield.TextInputEditText editTextLogin, com.google.android.material.textfield.TextInputEditText editTextPassword, com.google.android.material.textfield.TextInputLayout layoutLoginField, com.google.android.material.textfield.TextInputLayout layoutPasswordField, android.widget.TextView privacyPolicy, android.widget.TextView termsOfService, android.widget.TextView termsStart, android.widget.TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.and = and;
    this.buttonFacebook = buttonFacebook;
    this.buttonLogIn = buttonLogIn;
    this.buttonSubmit = buttonSubmit;
    this.divider = divider;
    this.editTextLogin = editTextLogin;
    this.editTextPassword = editTextPassword;
    this.layoutLoginField = layoutLoginField;
    this.layoutPasswordField = layoutPasswordField;
    this.privacyPolicy = privacyPolicy;
    this.termsOfService = termsOfService;
    this.termsStart = termsStart;
    this.title = title;
  }

  public static FragmentSignUpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil builds the generated subclass tied to fragment_sign_up and attaches it to
    // root only when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_sign_up, root, attachToRoot);
  }

  public SignUpFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Each subclass implements this to store the view model in mViewModel and refresh the bindings
   * that read it.
   */
  public abstract void setViewModel(SignUpFragmentViewModel viewModel);
}
