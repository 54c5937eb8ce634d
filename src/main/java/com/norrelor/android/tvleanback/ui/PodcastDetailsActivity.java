/*
 * Opens the chapter list of a podcast. start puts the podcast as JSON under
 * PlaybackActivity.EXTRA_RADIO in the intent, where the fragment can read it from the activity.
 */
package com.norrelor.android.tvleanback.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrelor.android.tvleanback.model.Element;

/**
 * The chapters of a podcast (PodcastDetailsFragment); a chapter clicked is played.
 */
public class PodcastDetailsActivity extends BaseTVActivity {

    public static void start(Context context, Element podcast) {
        Intent intent = new Intent(context, PodcastDetailsActivity.class);
        intent.putExtra(PlaybackActivity.EXTRA_RADIO, podcast.toJson());
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment by itself, so it is added only
        // on a first start. Adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new PodcastDetailsFragment(), "PodcastDetailsFragment").commit();
        }
    }

    @Override
    public String geAnalyticsTag() {
        return "Podcast details activity";
    }
}
