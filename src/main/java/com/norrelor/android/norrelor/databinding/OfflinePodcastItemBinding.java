/*
 * Holds typed references to the eight child views of the offline_podcast_item layout: an action
 * button, download and timer progress bars, size, title, description and timer texts, and an
 * image. inflate builds the layout and hands the root to bind, which looks up each view by id in a
 * fixed order. bind either returns a binding with every field non-null or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class OfflinePodcastItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView downloadSize;

  @NonNull
  public final TextView podcastDescription;

  @NonNull
  public final ImageView podcastImage;

  @NonNull
  public final TextView podcastTitle;

  @NonNull
  public final TextView timer;

  @NonNull
  public final ProgressBar timerProgressBar;

  private OfflinePodcastItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actionButton, @NonNull ProgressBar downloadProgressBar,
      @NonNull TextView downloadSize, @NonNull TextView podcastDescription,
      @NonNull ImageView podcastImage, @NonNull TextView podcastTitle, @NonNull TextView timer,
      @NonNull ProgressBar timerProgressBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadSize = downloadSize;
    this.podcastDescription = podcastDescription;
    this.podcastImage = podcastImage;
    this.podcastTitle = podcastTitle;
    this.timer = timer;
    this.timerProgressBar = timerProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflinePodcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflinePodcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to work out layout params; adding the view happens separately below.
    View root = inflater.inflate(R.layout.offline_podcast_item, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflinePodcastItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so when a lookup fails the break leaves id holding that view's
    // id. For example, if download_size is absent, action_button and download_progress_bar
    // succeed, id becomes R.id.download_size, and that name is reported.
    missingId: {
      id = R.id.action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.download_size;
      TextView downloadSize = ViewBindings.findChildViewById(rootView, id);
      if (downloadSize == null) {
        break missingId;
      }

      id = R.id.podcast_description;
      TextView podcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (podcastDescription == null) {
        break missingId;
      }

      id = R.id.podcast_image;
      ImageView podcastImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastImage == null) {
        break missingId;
      }

      id = R.id.podcast_title;
      TextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitle == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_progress_bar;
      ProgressBar timerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timerProgressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a root of another type fails here
      // with ClassCastException and not with the missing-view error.
      return new OfflinePodcastItemBinding((ConstraintLayout) rootView, actionButton,
          downloadProgressBar, downloadSize, podcastDescription, podcastImage, podcastTitle, timer,
          timerProgressBar);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
