/*
 * Holds typed references to the five views of the premium page layout: an image card, two images
 * and two titles. The inflate overloads build the layout and pass its root to bind. bind checks
 * each child in a fixed order and either builds the binding or throws, naming the first missing
 * id.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrelor.android.norrelor.R;

public final class FragmentPremiumPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView bigImageContainer;

    @NonNull
    public final AppCompatImageView premiumImg;

    @NonNull
    public final ImageView smallImg;

    @NonNull
    public final TextView titleOne;

    @NonNull
    public final TextView titleTwo;

    /**
     * Private; bind is the only caller and supplies views it has already checked for null.
     */
    private FragmentPremiumPageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView bigImageContainer,
            @NonNull AppCompatImageView premiumImg, @NonNull ImageView smallImg, @NonNull TextView titleOne,
            @NonNull TextView titleTwo) {
        this.rootView = rootView;
        this.bigImageContainer = bigImageContainer;
        this.premiumImg = premiumImg;
        this.smallImg = smallImg;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPremiumPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPremiumPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is never attached by the inflater; attaching is done below with addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_premium_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPremiumPageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Breaking out of this block on any null lookup skips the return, so control reaches the
        // throw only when a view is missing.
        missingId: {
            id = R.id.big_image_container;
            CardView bigImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (bigImageContainer == null) {
                break missingId;
            }

            id = R.id.premium_img;
            AppCompatImageView premiumImg = ViewBindings.findChildViewById(rootView, id);
            if (premiumImg == null) {
                break missingId;
            }

            id = R.id.small_img;
            ImageView smallImg = ViewBindings.findChildViewById(rootView, id);
            if (smallImg == null) {
                break missingId;
            }

            id = R.id.title_one;
            TextView titleOne = ViewBindings.findChildViewById(rootView, id);
            if (titleOne == null) {
                break missingId;
            }

            id = R.id.title_two;
            TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
            if (titleTwo == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; a different root type fails here with
            // ClassCastException.
            return new FragmentPremiumPageBinding((ConstraintLayout) rootView, bigImageContainer, premiumImg,
                    smallImg, titleOne, titleTwo);
        }
        // For example, if premium_img is absent, id holds R.id.premium_img and the message names
        // it in package:id/premium_img form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
