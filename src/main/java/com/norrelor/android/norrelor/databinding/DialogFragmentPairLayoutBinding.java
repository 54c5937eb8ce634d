/*
 * Wraps dialog_fragment_pair_layout, a dialog with a code input field and confirm and cancel
 * buttons, and finds the three views once when bound. Both inflate overloads end in bind, which
 * calls the private constructor. The layout's root is expected to be a LinearLayout.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.norrelor.android.norrelor.R;

/** View binding for dialog_fragment_pair_layout, written by hand in place of the generated class. */
public final class DialogFragmentPairLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final EditText inputCode;
  public final Button buttonOk;
  public final Button buttonCancel;

  private DialogFragmentPairLayoutBinding(View root) {
    rootView = (LinearLayout) root;
    // inputCode is an EditText, so callers read the entered code as text through getText.
    inputCode = root.findViewById(R.id.input_code);
    buttonOk = root.findViewById(R.id.button_ok);
    buttonCancel = root.findViewById(R.id.button_cancel);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentPairLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFragmentPairLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the inflated root detached. A true attachToParent then adds it with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_pair_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentPairLayoutBinding bind(View root) {
    return new DialogFragmentPairLayoutBinding(root);
  }
}
