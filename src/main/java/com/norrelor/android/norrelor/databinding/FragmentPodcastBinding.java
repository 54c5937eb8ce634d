/*
 * Holds typed references to the views of the podcast screen layout, so callers reach them without
 * repeated lookups. A caller either calls an inflate overload, which builds the layout and hands
 * its root to bind, or calls bind directly on a view it has already inflated. bind finds every
 * required child and stops with an exception at the first one that is absent. It then passes the
 * views to the private constructor. The fields are final, so the references stay fixed for the
 * life of the binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class FragmentPodcastBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and returned by getRoot. bind casts the root to
     * ConstraintLayout, so a layout with any other root type fails there with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton favoriteButton;

    @NonNull
    public final ProgressBar listProgress;

    @NonNull
    public final TextView more;

    @NonNull
    public final TextView podcastDesc;

    @NonNull
    public final ImageView podcastImg;

    @NonNull
    public final TextView podcastInfo;

    @NonNull
    public final RecyclerView podcastList;

    @NonNull
    public final View shadow;

    @NonNull
    public final ImageView sort;

    @NonNull
    public final TextView sortType;

    @NonNull
    public final TextView titlePodcasts;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView web;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private FragmentPodcastBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton favoriteButton,
            @NonNull ProgressBar listProgress, @NonNull TextView more, @NonNull TextView podcastDesc,
            @NonNull ImageView podcastImg, @NonNull TextView podcastInfo, @NonNull RecyclerView podcastList,
            @NonNull View shadow, @NonNull ImageView sort, @NonNull TextView sortType,
            @NonNull TextView titlePodcasts, @NonNull Toolbar toolbar, @NonNull TextView web) {
        this.rootView = rootView;
        this.favoriteButton = favoriteButton;
        this.listProgress = listProgress;
        this.more = more;
        this.podcastDesc = podcastDesc;
        this.podcastImg = podcastImg;
        this.podcastInfo = podcastInfo;
        this.podcastList = podcastList;
        this.shadow = shadow;
        this.sort = sort;
        this.sortType = sortType;
        this.titlePodcasts = titlePodcasts;
        this.toolbar = toolbar;
        this.web = web;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container; use the
        // three-argument form when the parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it. Attaching is
        // done by the explicit addView below, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_podcast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPodcastBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block, which skips the return and falls through to
        // the throw while id still holds the missing view's id. The lookups run in a fixed order,
        // so only the first missing view is reported.
        missingId: {
            id = R.id.favorite_button;
            ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = R.id.list_progress;
            ProgressBar listProgress = ViewBindings.findChildViewById(rootView, id);
            if (listProgress == null) {
                break missingId;
            }

            id = R.id.more;
            TextView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.podcast_desc;
            TextView podcastDesc = ViewBindings.findChildViewById(rootView, id);
            if (podcastDesc == null) {
                break missingId;
            }

            id = R.id.podcast_img;
            ImageView podcastImg = ViewBindings.findChildViewById(rootView, id);
            if (podcastImg == null) {
                break missingId;
            }

            id = R.id.podcast_info;
            TextView podcastInfo = ViewBindings.findChildViewById(rootView, id);
            if (podcastInfo == null) {
                break missingId;
            }

            id = R.id.podcast_list;
            RecyclerView podcastList = ViewBindings.findChildViewById(rootView, id);
            if (podcastList == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.sort;
            ImageView sort = ViewBindings.findChildViewById(rootView, id);
            if (sort == null) {
                break missingId;
            }

            id = R.id.sort_type;
            TextView sortType = ViewBindings.findChildViewById(rootView, id);
            if (sortType == null) {
                break missingId;
            }

            id = R.id.title_podcasts;
            TextView titlePodcasts = ViewBindings.findChildViewById(rootView, id);
            if (titlePodcasts == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.web;
            TextView web = ViewBindings.findChildViewById(rootView, id);
            if (web == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups found their view.
            return new FragmentPodcastBinding((ConstraintLayout) rootView, favoriteButton, listProgress, more,
                    podcastDesc, podcastImg, podcastInfo, podcastList, shadow, sort, sortType, titlePodcasts, toolbar,
                    web);
        }
        // Example: if favorite_button is found but list_progress is not, id equals
        // R.id.list_progress, and the message ends with its full resource name in
        // package:id/list_progress form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
