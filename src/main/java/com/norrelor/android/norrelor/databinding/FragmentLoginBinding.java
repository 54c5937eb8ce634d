/*
 * Defines the abstract base of the data binding for fragment_login and holds final fields for the
 * Facebook button, the forgot-password link, the submit button, the login and password inputs with
 * their layouts, and the title. A subclass finds these views and passes them to the protected
 * constructor. inflate uses DataBindingUtil to build that subclass for the layout. The view model
 * sits in a bindable field whose setter each subclass implements.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.loginflow.login.LoginFragmentViewModel;

/** Base of the data binding for fragment_login, written by hand in place of the generated class. */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  public final android.widget.LinearLayout buttonFacebook;
  public final android.widget.TextView buttonForgotPassword;
  public final androidx.appcompat.widget.AppCompatButton buttonSubmit;
  /**
   * The edit texts and their TextInputLayouts come in pairs: the layouts hold the hint and error
   * display for the login and password fields.
   */
  public final com.google.android.material.textfield.TextInputEditText editTextLogin;
  public final com.google.android.material.textfield.TextInputEditText editTextPassword;
  public final com.google.android.material.textfield.TextInputLayout layoutLoginField;
  public final com.google.android.material.textfield.TextInputLayout layoutPasswordField;
  public final android.widget.TextView title;

  @Bindable
  protected LoginFragmentViewModel mViewModel;

  /**
   * The views arrive already found, so this base only stores them. localFieldCount tells the
   * superclass how many observable fields the subclass tracks.
   */
  protected FragmentLoginBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout buttonFacebook, android.widget.TextView buttonForgotPassword, androidx.appcompat.widget.AppCompatButton buttonSubmit, com.google.android.material.textfield.TextInputEditText editTextLogin, com.google.android.material.textfield.TextInputEditText editTextPassword, com.google.android.material.textfield.TextInputLayout layoutLoginField, com.google.android.material.textfield.TextInputLayout layoutPasswordField, android.widget.TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.buttonFacebook = buttonFacebook;
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonSubmit = buttonSubmit;
    this.editTextLogin = editTextLogin;
    this.editTextPassword = editTextPassword;
    this.layoutLoginField = layoutLoginField;
    this.layoutPasswordField = layoutPasswordField;
    this.title = title;
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil picks the binding class registered for fragment_login, and its return type
    // is inferred as this base type.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot);
  }

  public LoginFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Subclasses implement this to store the view model and request a rebind of the expressions that
   * depend on it.
   */
  public abstract void setViewModel(LoginFragmentViewModel viewModel);
}
