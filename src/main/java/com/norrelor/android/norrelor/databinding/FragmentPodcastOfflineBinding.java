/*
 * Holds typed references to the views of the offline podcasts layout: buttons, icons, texts, a
 * list, a progress bar, an ads container and a visibility group. The inflate overloads build the
 * layout and pass its root to bind. bind looks up each required child in turn and throws, naming
 * the first one missing. The root view itself is shared by two fields, the private root and the
 * public container.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class FragmentPodcastOfflineBinding implements ViewBinding {
    /**
     * Private root returned by getRoot; it is the same object as container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adsContainer;

    @NonNull
    public final AppCompatButton clearAllButton;

    /**
     * Not found by a lookup but taken from the root itself, so it always refers to the same view
     * as rootView.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatButton createAccountButton;

    @NonNull
    public final AppCompatButton exploreButton;

    @NonNull
    public final ImageView icDownload;

    @NonNull
    public final ImageView icHeadphones;

    @NonNull
    public final TextView offlineLabel;

    @NonNull
    public final RecyclerView offlinePodcastList;

    /**
     * A ConstraintLayout Group, so visibility set on it applies to the views it references as a
     * set.
     */
    @NonNull
    public final Group placeholderVisibilityUser;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textDescAccountSecond;

    @NonNull
    public final TextView textDescSecond;

    @NonNull
    public final TextView titleOfflinePodcasts;

    /**
     * Private, so an instance exists only after bind has confirmed that every lookup returned a
     * view.
     */
    private FragmentPodcastOfflineBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adsContainer,
            @NonNull AppCompatButton clearAllButton, @NonNull ConstraintLayout container,
            @NonNull AppCompatButton createAccountButton, @NonNull AppCompatButton exploreButton,
            @NonNull ImageView icDownload, @NonNull ImageView icHeadphones, @NonNull TextView offlineLabel,
            @NonNull RecyclerView offlinePodcastList, @NonNull Group placeholderVisibilityUser,
            @NonNull ProgressBar progress, @NonNull TextView textDesc, @NonNull TextView textDescAccountSecond,
            @NonNull TextView textDescSecond, @NonNull TextView titleOfflinePodcasts) {
        this.rootView = rootView;
        this.adsContainer = adsContainer;
        this.clearAllButton = clearAllButton;
        this.container = container;
        this.createAccountButton = createAccountButton;
        this.exploreButton = exploreButton;
        this.icDownload = icDownload;
        this.icHeadphones = icHeadphones;
        this.offlineLabel = offlineLabel;
        this.offlinePodcastList = offlinePodcastList;
        this.placeholderVisibilityUser = placeholderVisibilityUser;
        this.progress = progress;
        this.textDesc = textDesc;
        this.textDescAccountSecond = textDescAccountSecond;
        this.textDescSecond = textDescSecond;
        this.titleOfflinePodcasts = titleOfflinePodcasts;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPodcastOfflineBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching; the root's own layout params from the
        // layout file are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPodcastOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent with attach false gives the root layout params suited to
        // that parent. Adding to the parent happens separately and needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_podcast_offline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPodcastOfflineBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Every lookup that returns null jumps past the return to the throw below, carrying that
        // view's id in id.
        missingId: {
            id = R.id.ads_container;
            FrameLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsContainer == null) {
                break missingId;
            }

            id = R.id.clear_all_button;
            AppCompatButton clearAllButton = ViewBindings.findChildViewById(rootView, id);
            if (clearAllButton == null) {
                break missingId;
            }

            // The root is used directly here because findChildViewById searches only the root's
            // descendants. No null check is needed, but a root that is not a ConstraintLayout
            // throws ClassCastException here, before the later lookups run.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.create_account_button;
            AppCompatButton createAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (createAccountButton == null) {
                break missingId;
            }

            id = R.id.explore_button;
            AppCompatButton exploreButton = ViewBindings.findChildViewById(rootView, id);
            if (exploreButton == null) {
                break missingId;
            }

            id = R.id.ic_download;
            ImageView icDownload = ViewBindings.findChildViewById(rootView, id);
            if (icDownload == null) {
                break missingId;
            }

            id = R.id.ic_headphones;
            ImageView icHeadphones = ViewBindings.findChildViewById(rootView, id);
            if (icHeadphones == null) {
                break missingId;
            }

            id = R.id.offline_label;
            TextView offlineLabel = ViewBindings.findChildViewById(rootView, id);
            if (offlineLabel == null) {
                break missingId;
            }

            id = R.id.offline_podcast_list;
            RecyclerView offlinePodcastList = ViewBindings.findChildViewById(rootView, id);
            if (offlinePodcastList == null) {
                break missingId;
            }

            id = R.id.placeholder_visibility_user;
            Group placeholderVisibilityUser = ViewBindings.findChildViewById(rootView, id);
            if (placeholderVisibilityUser == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.text_desc;
            TextView textDesc = ViewBindings.findChildViewById(rootView, id);
            if (textDesc == null) {
                break missingId;
            }

            id = R.id.text_desc_account_second;
            TextView textDescAccountSecond = ViewBindings.findChildViewById(rootView, id);
            if (textDescAccountSecond == null) {
                break missingId;
            }

            id = R.id.text_desc_second;
            TextView textDescSecond = ViewBindings.findChildViewById(rootView, id);
            if (textDescSecond == null) {
                break missingId;
            }

            id = R.id.title_offline_podcasts;
            TextView titleOfflinePodcasts = ViewBindings.findChildViewById(rootView, id);
            if (titleOfflinePodcasts == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed. rootView is passed twice: once as
            // the private root and once as container.
            return new FragmentPodcastOfflineBinding((ConstraintLayout) rootView, adsContainer, clearAllButton,
                    container, createAccountButton, exploreButton, icDownload, icHeadphones, offlineLabel,
                    offlinePodcastList, placeholderVisibilityUser, progress, textDesc, textDescAccountSecond,
                    textDescSecond, titleOfflinePodcasts);
        }
        // Turns the numeric id into a readable resource name. For example, a missing progress view
        // yields a message ending in package:id/progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
