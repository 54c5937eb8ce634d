/*
 * Base container for a main section whose sub-sections appear in a TabLayout. onAttach requires
 * the activity to implement SectionFragmentListener. onActivityCreated then chooses the starting
 * sub-section position. Requests from sub-sections to change section are forwarded to that
 * listener.
 */
package pl.elsatec.newradio.fragments;

import android.app.Activity;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;

import pl.elsatec.newradio.utils.MainSections;

/**
 * Base container fragment for a main section and its sub-section fragments.
 */
public abstract class BaseSectionFragment extends NorrelorScreenFragment implements BaseSubSectionFragment.SubSectionFragmentListener {

	/** KEYS ------------------------------------------------------------------*/
	private static final String LAST_SUB_FRAGMENT_DISPLAYED_POSITION = "last_sub_fragment";
	protected static final String STARTING_SUB_FRAGMENT_POSITION = "starting_sub_frag";
	
	/** View Components --------------------------------------------------------*/
	protected TabLayout tabHost;
	
	/** Data and communication -------------------------------------------------*/
	private SectionFragmentListener listener;
	protected int startingSubFragmentPosition;
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (SectionFragmentListener)activity;
		} catch (ClassCastException e) {
			// Rethrown with a message naming the required interface, so a wrongly wired activity
			// fails at attach time.
			throw new ClassCastException(activity.toString() + " must implement SectionFragmentListener");
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			// After recreation the stored position is read, defaulting to 1 when the key is
			// absent; a fresh start uses 0.
			startingSubFragmentPosition = savedInstanceState.getInt(LAST_SUB_FRAGMENT_DISPLAYED_POSITION, 1);
		}
		else {
			startingSubFragmentPosition = 0;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach, so changeSectionAndSubSectionFragment and getListener work only while
		// the fragment is attached.
		listener = null;
	}

	@Override
	public void changeSectionAndSubSectionFragment(MainSections mainSection, int subSection) {
		// The section change is handled by the activity, not by this fragment.
		listener.setCurrentMainSectionAndSubSection(mainSection, subSection);
	}
	
	/**
	 * Getter of the listener
	 * @return listener
	 */
	protected SectionFragmentListener getListener() {
		return listener;
	}
	
	
	/** INNER TYPES -----------------------------------------------------------------*/
	public interface SectionFragmentListener {
		public void setCurrentMainSectionAndSubSection(MainSections mainSection, int subSection);
		public void onSectionStarted(MainSections mainSection);
	}

}
