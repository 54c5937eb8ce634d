/*
 * Wraps the dialog_fragment_layout view tree so a dialog can set its message text and reach its
 * confirm and cancel buttons. Views are looked up once in the private constructor, which bind
 * calls after either inflate overload. The constructor reads no click handling or text, so the
 * caller wires those.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.norrelor.android.norrelor.R;

/** View binding for dialog_fragment_layout, written by hand in place of the generated class. */
public final class DialogFragmentLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView messageDialog;
  public final Button buttonOk;
  public final Button buttonCancel;

  private DialogFragmentLayoutBinding(View root) {
    // The root has to be a LinearLayout or the cast throws.
    rootView = (LinearLayout) root;
    messageDialog = root.findViewById(R.id.message_dialog);
    // The button ids button_ok and button_cancel are also used by DialogFragmentPairLayoutBinding.
    // The two bindings find the same ids, each in its own layout.
    buttonOk = root.findViewById(R.id.button_ok);
    buttonCancel = root.findViewById(R.id.button_cancel);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and parent only shapes its layout params until the check
    // below adds it.
    View root = inflater.inflate(R.layout.dialog_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentLayoutBinding bind(View root) {
    return new DialogFragmentLayoutBinding(root);
  }
}
