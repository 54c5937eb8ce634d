package com.norrelor.android.norrelor;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import pl.elsatec.newradio.fragments.TutorialFragment;

/**
 * The tutorial that About opens: one TutorialFragment page, the last, whose close button ends it.
 */
public class TutorialActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, TutorialFragment.newInstance(R.layout.fragment_tutorial_page_1, true))
                    .commit();
        }
    }
}
