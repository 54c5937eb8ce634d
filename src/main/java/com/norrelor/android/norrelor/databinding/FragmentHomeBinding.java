/*
 * Wraps the home screen layout, whose root is a FrameLayout, in an object with one final field per
 * required child view. inflate always inflates without attaching, adds the root to the parent
 * itself when asked, then hands the root to bind. bind looks up each child by id in a fixed order
 * and builds the instance only if every lookup succeeds. The first id that resolves to nothing
 * aborts with a NullPointerException naming that id's resource.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view object that mainCont holds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerMain;

  @NonNull
  public final AppCompatButton discoverMorePodcasts;

  @NonNull
  public final AppCompatButton discoverMoreRadios;

  @NonNull
  public final FrameLayout homeAdd;

  /**
   * Not looked up by id: bind assigns the root view itself to this field.
   */
  @NonNull
  public final FrameLayout mainCont;

  @NonNull
  public final TextView musicOnAir;

  @NonNull
  public final FrameLayout musicOnAirContainer;

  @NonNull
  public final TextView podcast;

  @NonNull
  public final RecyclerView podcastRecycler;

  @NonNull
  public final ProgressBar progressMusic;

  @NonNull
  public final ProgressBar progressPodcast;

  @NonNull
  public final ProgressBar progressSelection;

  @NonNull
  public final NestedScrollView scrollCont;

  @NonNull
  public final TextView selection;

  @NonNull
  public final RecyclerView selectionRecycler;

  /**
   * Private, so instances come only from bind, after every child view has been found non-null.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerMain, @NonNull AppCompatButton discoverMorePodcasts,
      @NonNull AppCompatButton discoverMoreRadios, @NonNull FrameLayout homeAdd,
      @NonNull FrameLayout mainCont, @NonNull TextView musicOnAir,
      @NonNull FrameLayout musicOnAirContainer, @NonNull TextView podcast,
      @NonNull RecyclerView podcastRecycler, @NonNull ProgressBar progressMusic,
      @NonNull ProgressBar progressPodcast, @NonNull ProgressBar progressSelection,
      @NonNull NestedScrollView scrollCont, @NonNull TextView selection,
      @NonNull RecyclerView selectionRecycler) {
    this.rootView = rootView;
    this.containerMain = containerMain;
    this.discoverMorePodcasts = discoverMorePodcasts;
    this.discoverMoreRadios = discoverMoreRadios;
    this.homeAdd = homeAdd;
    this.mainCont = mainCont;
    this.musicOnAir = musicOnAir;
    this.musicOnAirContainer = musicOnAirContainer;
    this.podcast = podcast;
    this.podcastRecycler = podcastRecycler;
    this.progressMusic = progressMusic;
    this.progressPodcast = progressPodcast;
    this.progressSelection = progressSelection;
    this.scrollCont = scrollCont;
    this.selection = selection;
    this.selectionRecycler = selectionRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater even when attaching, and the root is then added by addView. So
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the error message can still name
    // the id that failed.
    int id;
    // Labeled block: any null lookup breaks out to the throw below, skipping the constructor call
    // entirely.
    missingId: {
      id = R.id.container_main;
      // ViewBindings.findChildViewById searches the children of rootView for this id and yields
      // null when nothing matches.
      ConstraintLayout containerMain = ViewBindings.findChildViewById(rootView, id);
      if (containerMain == null) {
        break missingId;
      }

      id = R.id.discover_more_podcasts;
      AppCompatButton discoverMorePodcasts = ViewBindings.findChildViewById(rootView, id);
      if (discoverMorePodcasts == null) {
        break missingId;
      }

      id = R.id.discover_more_radios;
      AppCompatButton discoverMoreRadios = ViewBindings.findChildViewById(rootView, id);
      if (discoverMoreRadios == null) {
        break missingId;
      }

      id = R.id.home_add;
      FrameLayout homeAdd = ViewBindings.findChildViewById(rootView, id);
      if (homeAdd == null) {
        break missingId;
      }

      // There is no lookup and no null check, because the root itself is the container. A root
      // that is not a FrameLayout fails at this cast with a ClassCastException.
      FrameLayout mainCont = (FrameLayout) rootView;

      id = R.id.music_on_air;
      TextView musicOnAir = ViewBindings.findChildViewById(rootView, id);
      if (musicOnAir == null) {
        break missingId;
      }

      id = R.id.music_on_air_container;
      FrameLayout musicOnAirContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicOnAirContainer == null) {
        break missingId;
      }

      id = R.id.podcast;
      TextView podcast = ViewBindings.findChildViewById(rootView, id);
      if (podcast == null) {
        break missingId;
      }

      id = R.id.podcast_recycler;
      RecyclerView podcastRecycler = ViewBindings.findChildViewById(rootView, id);
      if (podcastRecycler == null) {
        break missingId;
      }

      id = R.id.progress_music;
      ProgressBar progressMusic = ViewBindings.findChildViewById(rootView, id);
      if (progressMusic == null) {
        break missingId;
      }

      id = R.id.progress_podcast;
      ProgressBar progressPodcast = ViewBindings.findChildViewById(rootView, id);
      if (progressPodcast == null) {
        break missingId;
      }

      id = R.id.progress_selection;
      ProgressBar progressSelection = ViewBindings.findChildViewById(rootView, id);
      if (progressSelection == null) {
        break missingId;
      }

      id = R.id.scroll_cont;
      NestedScrollView scrollCont = ViewBindings.findChildViewById(rootView, id);
      if (scrollCont == null) {
        break missingId;
      }

      id = R.id.selection;
      TextView selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.selection_recycler;
      RecyclerView selectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (selectionRecycler == null) {
        break missingId;
      }

      // Each argument here is non-null, because every lookup above it returned without breaking.
      return new FragmentHomeBinding((FrameLayout) rootView, containerMain, discoverMorePodcasts,
          discoverMoreRadios, homeAdd, mainCont, musicOnAir, musicOnAirContainer, podcast,
          podcastRecycler, progressMusic, progressPodcast, progressSelection, scrollCont, selection,
          selectionRecycler);
    }
    // id still holds the lookup that failed. For example, if progress_music is absent, every check
    // before it passed and the message names progress_music's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
