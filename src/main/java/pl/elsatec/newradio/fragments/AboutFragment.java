/*
 * Builds the drawer's About screen, giving each row of the inflated layout a click handler. Most
 * rows hand a new sub-screen fragment to the activity through
 * MainActivitySelector.SelectorListener. The tutorial row starts TutorialActivity and the rate row
 * calls RateUsUtils. The listener is taken from the hosting activity in onAttach and dropped in
 * onDetach, so the row handlers rely on the fragment being attached when clicked.
 */
package pl.elsatec.newradio.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.TutorialActivity;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import pl.elsatec.newradio.fragments.about.AboutAsFragment;
import pl.elsatec.newradio.fragments.about.ContactUsFragment;
import pl.elsatec.newradio.fragments.about.CreditsFragment;
import pl.elsatec.newradio.fragments.about.TermsOfUseFragment;
import pl.elsatec.newradio.utils.GoogleConfig;
import pl.elsatec.newradio.utils.RateUsUtils;

public class AboutFragment extends NorrelorScreenFragment implements MainActivitySelector.SubDrawerElementsListener {

    private MainActivitySelector.SelectorListener mSelectorListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement SelectorListener; any other activity makes this cast
        // throw ClassCastException at attach time.
        mSelectorListener = (MainActivitySelector.SelectorListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to the activity; a row click after
        // this point would hit a null listener.
        mSelectorListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_about, container, false);

        view.findViewById(R.id.fragment_about_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                RateUsUtils.rateUs(getActivity());
            }
        });

        // The rate row still gets its listener above but is removed from the layout when
        // GoogleConfig reports Google Play as unavailable.
        if (!GoogleConfig.isGooglePlayAble()) {
            view.findViewById(R.id.fragment_about_rate).setVisibility(View.GONE);
        }

        view.findViewById(R.id.fragment_about_who).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mSelectorListener.onShowMainScreen(new AboutAsFragment());
            }
        });

        view.findViewById(R.id.fragment_about_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is reported before the tutorial activity is started, so
                // every tap is counted even though it leaves this screen.
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_show_tutorial, getActivity()));
                startActivity(new Intent(getActivity(), TutorialActivity.class));
            }
        });

        view.findViewById(R.id.fragment_about_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mSelectorListener.onShowMainScreen(ContactUsFragment.newInstance(false));
            }
        });

        view.findViewById(R.id.fragment_about_cgu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mSelectorListener.onShowMainScreen(new TermsOfUseFragment());
            }
        });

        view.findViewById(R.id.fragment_about_credits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mSelectorListener.onShowMainScreen(new CreditsFragment());
            }
        });

        return view;
    }

    @Override
    public DrawerElement getDrawerElement() {
        return DrawerElement.ABOUT;
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_about);
    }

}
