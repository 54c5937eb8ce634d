/*
 * Wraps the root LinearLayout of the view_or_divider layout as a view binding with no child view
 * references. Both inflate overloads end in bind, which casts the given view and stores it as the
 * root.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrelor.android.norrelor.R;

import java.util.Objects;

/** Binds R.layout.view_or_divider */
public final class ViewOrDividerBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ViewOrDividerBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOrDividerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing a null parent means the XML root's layout_ attributes have no parent to build
        // layout params from.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewOrDividerBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false and adding manually keeps the returned view the layout root,
        // not the parent.
        View root = layoutInflater.inflate(R.layout.view_or_divider, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOrDividerBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        // Throws ClassCastException if the view is not a LinearLayout.
        return new ViewOrDividerBinding((LinearLayout) view);
    }
}
