/*
 * Holds direct references to the views of the full-player layout and to the FullPlayerViewModel
 * that layout is bound against. Callers get an instance from one of the inflate overloads, which
 * inflate R.layout.fragment_fullplayer, or from bind on a view that already exists. Each overload
 * without a component argument fills in DataBindingUtil's default component and delegates to the
 * overload that takes one. A concrete subclass supplies setViewModel, and getViewModel returns the
 * protected mViewModel field.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.BindingImageView;
import com.norrelor.android.norrelor.phone.ui.BlurImageView;
import com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel;

public abstract class FragmentFullplayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backPodcast;

  @NonNull
  public final BlurImageView backgroundImage;

  @NonNull
  public final CardView cardContainerBig;

  @NonNull
  public final CardView cardContainerMini;

  @NonNull
  public final ConstraintLayout containerPlayer;

  @NonNull
  public final TextView durationTime;

  @NonNull
  public final ImageButton exportButton;

  @NonNull
  public final ProgressBar exportProgress;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final ImageButton forwardPodcast;

  @NonNull
  public final View gradientPlayer;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final TextView playLabel;

  @NonNull
  public final AppCompatSeekBar podcastSeek;

  @NonNull
  public final Group podcastSeekGroup;

  @NonNull
  public final TextView programGide;

  @NonNull
  public final TextView programmeLabel;

  @NonNull
  public final ProgressBar progressPlay;

  @NonNull
  public final BindingImageView radioBig;

  @NonNull
  public final BindingImageView radioMini;

  @NonNull
  public final TextView remTime;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected FullPlayerViewModel mViewModel;

  /**
   * Receives every view already resolved from the inflated hierarchy and stores each one in the
   * final field of the same name. _localFieldCount goes to ViewDataBinding as the number of
   * observable fields it tracks.
   */
  protected FragmentFullplayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backPodcast, BlurImageView backgroundImage, CardView cardContainerBig,
      CardView cardContainerMini, ConstraintLayout containerPlayer, TextView durationTime,
      ImageButton exportButton, ProgressBar exportProgress, ImageButton favoriteButton,
      ImageButton forwardPodcast, View gradientPlayer, ImageButton infoButton,
      ImageButton moreButton, ImageButton playButton, TextView playLabel,
      AppCompatSeekBar podcastSeek, Group podcastSeekGroup, TextView programGide,
      TextView programmeLabel, ProgressBar progressPlay, BindingImageView radioBig,
      BindingImageView radioMini, TextView remTime, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backPodcast = backPodcast;
    this.backgroundImage = backgroundImage;
    this.cardContainerBig = cardContainerBig;
    this.cardContainerMini = cardContainerMini;
    this.containerPlayer = containerPlayer;
    this.durationTime = durationTime;
    this.exportButton = exportButton;
    this.exportProgress = exportProgress;
    this.favoriteButton = favoriteButton;
    this.forwardPodcast = forwardPodcast;
    this.gradientPlayer = gradientPlayer;
    this.infoButton = infoButton;
    this.moreButton = moreButton;
    this.playButton = playButton;
    this.playLabel = playLabel;
    this.podcastSeek = podcastSeek;
    this.podcastSeekGroup = podcastSeekGroup;
    this.programGide = programGide;
    this.programmeLabel = programmeLabel;
    this.progressPlay = progressPlay;
    this.radioBig = radioBig;
    this.radioMini = radioMini;
    this.remTime = remTime;
    this.toolbar = toolbar;
  }

  /**
   * Left to the concrete binding class; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable FullPlayerViewModel viewModel);

  /**
   * Returns null when no view model has been assigned to the field.
   */
  @Nullable
  public FullPlayerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default binding component so callers need not supply one.
   */
  @NonNull
  public static FragmentFullplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFullplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_fullplayer through ViewDataBinding.inflateInternal, and the explicit type
    // argument fixes the returned binding type.
    return ViewDataBinding.<FragmentFullplayerBinding>inflateInternal(inflater, R.layout.fragment_fullplayer, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is neither attached nor sized against parent layout params.
   */
  @NonNull
  public static FragmentFullplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFullplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false leaves the caller to add the returned root to a hierarchy.
    return ViewDataBinding.<FragmentFullplayerBinding>inflateInternal(inflater, R.layout.fragment_fullplayer, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated instead of inflating a new one. The view must come
   * from fragment_fullplayer, since that layout id is passed along.
   */
  public static FragmentFullplayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFullplayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a general ViewDataBinding, which is why it is cast here.
    return (FragmentFullplayerBinding)bind(component, view, R.layout.fragment_fullplayer);
  }
}
