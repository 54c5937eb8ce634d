/*
 * Holds typed references to the seven child views of the podcast_item layout: an action image,
 * chapter label and posted texts, a download image, two progress bars and a time text. inflate
 * builds the layout without attaching it, adds it to the parent if asked, and then calls bind.
 * bind checks the views one at a time in declaration order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class PodcastItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final TextView chapterLabel;

  @NonNull
  public final TextView chapterPosted;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView time;

  @NonNull
  public final ProgressBar timerProgressBar;

  private PodcastItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionButton,
      @NonNull TextView chapterLabel, @NonNull TextView chapterPosted,
      @NonNull ImageView downloadImage, @NonNull ProgressBar progressBar, @NonNull TextView time,
      @NonNull ProgressBar timerProgressBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.chapterLabel = chapterLabel;
    this.chapterPosted = chapterPosted;
    this.downloadImage = downloadImage;
    this.progressBar = progressBar;
    this.time = time;
    this.timerProgressBar = timerProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.podcast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it names the view that failed. For
    // example, if progress_bar is absent, the four earlier views are found and the error names
    // progress_bar.
    missingId: {
      id = R.id.action_button;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.chapter_label;
      TextView chapterLabel = ViewBindings.findChildViewById(rootView, id);
      if (chapterLabel == null) {
        break missingId;
      }

      id = R.id.chapter_posted;
      TextView chapterPosted = ViewBindings.findChildViewById(rootView, id);
      if (chapterPosted == null) {
        break missingId;
      }

      id = R.id.download_image;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timer_progress_bar;
      ProgressBar timerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timerProgressBar == null) {
        break missingId;
      }

      // Reaching this point means all seven lookups returned non-null views; the root is cast to
      // ConstraintLayout without a check.
      return new PodcastItemBinding((ConstraintLayout) rootView, actionButton, chapterLabel,
          chapterPosted, downloadImage, progressBar, time, timerProgressBar);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
