/*
 * Holds typed references to the views of the small player layout, each set once by the
 * constructor, together with the bindable SmallPlayerViewModel that subclasses store through
 * setViewModel. The static inflate methods create a binding by inflating
 * R.layout.fragment_small_player, and the bind methods attach one to a view that is already
 * inflated. Overloads without a component pass DataBindingUtil's default component and delegate to
 * the variant that takes one, so every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.cast.CastButton;
import com.norrelor.android.norrelor.phone.ui.BindingImageView;
import com.norrelor.android.norrelor.phone.ui.BlurImageView;
import com.norrelor.android.norrelor.phone.ui.smallplayer.vm.SmallPlayerViewModel;

public abstract class FragmentSmallPlayerBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardContainer;
  @NonNull
  public final CastButton cast;
  @NonNull
  public final FrameLayout exportButtonContainer;
  @NonNull
  public final ImageButton favoriteButton;
  @NonNull
  public final View gradientPlayer;
  @NonNull
  public final ConstraintLayout mainSmallplayerContainer;
  @NonNull
  public final ImageButton playButton;
  @NonNull
  public final BlurImageView playerBackground;
  @NonNull
  public final ProgressBar progressPlay;
  @NonNull
  public final BindingImageView radioImg;
  @NonNull
  public final TextView radioProgram;
  @NonNull
  public final TextView radioTitle;
  @Bindable
  protected SmallPlayerViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to the superclass as the number of observable fields a
   * subclass will track.
   */
  protected FragmentSmallPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardContainer, CastButton cast,
      FrameLayout exportButtonContainer, ImageButton favoriteButton, View gradientPlayer,
      ConstraintLayout mainSmallplayerContainer, ImageButton playButton,
      BlurImageView playerBackground, ProgressBar progressPlay, BindingImageView radioImg,
      TextView radioProgram, TextView radioTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.cast = cast;
    this.exportButtonContainer = exportButtonContainer;
    this.favoriteButton = favoriteButton;
    this.gradientPlayer = gradientPlayer;
    this.mainSmallplayerContainer = mainSmallplayerContainer;
    this.playButton = playButton;
    this.playerBackground = playerBackground;
    this.progressPlay = progressPlay;
    this.radioImg = radioImg;
    this.radioProgram = radioProgram;
    this.radioTitle = radioTitle;
  }

  /**
   * Implementations keep the value in mViewModel, the field that getViewModel returns.
   */
  public abstract void setViewModel(@Nullable SmallPlayerViewModel viewModel);

  @Nullable
  public SmallPlayerViewModel getViewModel() {
    // Returns null until setViewModel has been called with a non-null value.
    return mViewModel;
  }

  @NonNull
  public static FragmentSmallPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil
        .getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmallPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentSmallPlayerBinding>inflateInternal(inflater, R.layout.fragment_small_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmallPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil
        .getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmallPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentSmallPlayerBinding>inflateInternal(inflater, R.layout.fragment_small_player, null, false, component);
  }

  public static FragmentSmallPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmallPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for the view belongs to fragment_small_player.
    return (FragmentSmallPlayerBinding)bind(component, view, R.layout.fragment_small_player);
  }
}
