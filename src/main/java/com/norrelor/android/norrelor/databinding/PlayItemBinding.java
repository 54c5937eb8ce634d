/*
 * Holds typed references to the play_item layout's views: several title and description TextViews,
 * an ImageView, and mainContainer, which is the ConstraintLayout root itself. inflate builds the
 * layout without attaching it, optionally adds it to the parent, then calls bind. bind looks up
 * the child views by id in a fixed order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class PlayItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bestTitle;

  @NonNull
  public final TextView coverName;

  @NonNull
  public final ImageView itemView;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView podcastHorizontalDesc;

  @NonNull
  public final TextView podcastHorizontalName;

  @NonNull
  public final TextView podcastTitle;

  @NonNull
  public final TextView regionTitle;

  private PlayItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bestTitle,
      @NonNull TextView coverName, @NonNull ImageView itemView,
      @NonNull ConstraintLayout mainContainer, @NonNull TextView podcastHorizontalDesc,
      @NonNull TextView podcastHorizontalName, @NonNull TextView podcastTitle,
      @NonNull TextView regionTitle) {
    this.rootView = rootView;
    this.bestTitle = bestTitle;
    this.coverName = coverName;
    this.itemView = itemView;
    this.mainContainer = mainContainer;
    this.podcastHorizontalDesc = podcastHorizontalDesc;
    this.podcastHorizontalName = podcastHorizontalName;
    this.podcastTitle = podcastTitle;
    this.regionTitle = regionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false gives the root the parent's layout params; the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.play_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before the lookup, so a break leaves id set to the view that failed.
    // For example, if cover_name is absent, the error names cover_name even though best_title was
    // found.
    missingId: {
      id = R.id.best_title;
      TextView bestTitle = ViewBindings.findChildViewById(rootView, id);
      if (bestTitle == null) {
        break missingId;
      }

      id = R.id.cover_name;
      TextView coverName = ViewBindings.findChildViewById(rootView, id);
      if (coverName == null) {
        break missingId;
      }

      id = R.id.item_view;
      ImageView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      // mainContainer is the root itself, so no lookup or id change happens here. id still holds
      // item_view, but no break can occur before the next assignment. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.podcast_horizontal_desc;
      TextView podcastHorizontalDesc = ViewBindings.findChildViewById(rootView, id);
      if (podcastHorizontalDesc == null) {
        break missingId;
      }

      id = R.id.podcast_horizontal_name;
      TextView podcastHorizontalName = ViewBindings.findChildViewById(rootView, id);
      if (podcastHorizontalName == null) {
        break missingId;
      }

      id = R.id.podcast_title;
      TextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitle == null) {
        break missingId;
      }

      id = R.id.region_title;
      TextView regionTitle = ViewBindings.findChildViewById(rootView, id);
      if (regionTitle == null) {
        break missingId;
      }

      // rootView and mainContainer are passed as the same object.
      return new PlayItemBinding((ConstraintLayout) rootView, bestTitle, coverName, itemView,
          mainContainer, podcastHorizontalDesc, podcastHorizontalName, podcastTitle, regionTitle);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
