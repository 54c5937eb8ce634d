package com.norrelor.android.norrelor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pl.elsatec.newradio.fragments.TutorialFragment;

/**
 * Shows the tutorial page; its close button finishes this activity.
 */
public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, TutorialFragment.newInstance(R.layout.fragment_tutorial_page_1, true))
                    .commit();
        }
    }
}
