/*
 * Gives typed access to fragment_explore_premium: a ViewPager2 of slides, a TabLayout used as its
 * indicator, a progress bar and a submit button. The private constructor finds them under a
 * ConstraintLayout root, and both inflate overloads reach it through bind. Linking the indicator
 * to the pager is left to the caller.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;

import com.norrelor.android.norrelor.R;

/** View binding for fragment_explore_premium, written by hand in place of the generated class. */
public final class FragmentExplorePremiumBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  /**
   * The field name follows the id slade_pager in the layout.
   */
  public final ViewPager2 sladePager;
  public final TabLayout indicator;
  public final ProgressBar progress;
  public final Button buttonSubmit;

  private FragmentExplorePremiumBinding(View root) {
    // A root of any other type than ConstraintLayout throws ClassCastException here.
    rootView = (ConstraintLayout) root;
    sladePager = root.findViewById(R.id.slade_pager);
    indicator = root.findViewById(R.id.indicator);
    progress = root.findViewById(R.id.progress);
    buttonSubmit = root.findViewById(R.id.button_submit);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentExplorePremiumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentExplorePremiumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred: the root is added to parent only in the branch below.
    View root = inflater.inflate(R.layout.fragment_explore_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentExplorePremiumBinding bind(View root) {
    return new FragmentExplorePremiumBinding(root);
  }
}
