/*
 * Hosts the favorites section as three tabs in a ViewPager: podcasts, radios and tracks, in that
 * order. The pager adapter creates each tab's fragment through the child fragment manager, and the
 * tab strip is bound to the pager in a posted runnable. The tab index passed to newInstance is
 * applied only on first creation, so a restored instance keeps the tab the pager restored. Every
 * start reports the favorites section to the listener.
 */
package pl.elsatec.newradio.fragments.favorites;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrelor.android.norrelor.MenuDrawerActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.fragments.BaseSectionFragment;
import pl.elsatec.newradio.utils.MainSections;

public class FavoritesFragment extends BaseSectionFragment implements MainActivitySelector.DrawerElementsListener, MenuDrawerActivity.OnShadowListner {

	private FavoritesFragmentPagerAdapter subFragmentsAdapter;

	private ViewPager subFragmentsPager;
	
	/**
	 * These indices double as pager positions and as indices into pagesTitleIds.
	 */
	public static final int PODCASTS_FRAGMENT = 0;
	public static final int RADIOS_FRAGMENT = 1;
	public static final int TRACKS_FRAGMENT = 2;
	public static final String TAG = FavoritesFragment.class.getCanonicalName();
	@StringRes
	private final int PODCASTS_FRAGMENT_TITLE = R.string.fav_podcasts_fragment;
	@StringRes
	private final int RADIOS_FRAGMENT_TITLE = R.string.fav_radios_fragment;
	@StringRes
	private final int TRACKS_FRAGMENT_TITLE = R.string.fav_tracks_fragment;

	private final List<Integer> pagesTitleIds = new ArrayList<>();
	private boolean mNeedToSetDefaultTab;
	
	public static FavoritesFragment newInstance(int startSubFragment) {
		FavoritesFragment fragment = new FavoritesFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("starting_sub_frag", startSubFragment);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	{
		// Inserting at the tab constants keeps list index and page position equal, so getCount is
		// three and getPageTitle(1) gives the radios title.
		pagesTitleIds.add(PODCASTS_FRAGMENT, PODCASTS_FRAGMENT_TITLE);
		pagesTitleIds.add(RADIOS_FRAGMENT, RADIOS_FRAGMENT_TITLE);
		pagesTitleIds.add(TRACKS_FRAGMENT, TRACKS_FRAGMENT_TITLE);			
	}

	public FavoritesFragment() {
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True only on a fresh creation, not when the fragment is rebuilt from saved state.
        mNeedToSetDefaultTab = savedInstanceState == null;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
		subFragmentsAdapter = new FavoritesFragmentPagerAdapter(getChildFragmentManager());
		subFragmentsPager = rootView.findViewById(R.id.viewpager);
		subFragmentsPager.setAdapter(subFragmentsAdapter);
		// With three pages this keeps every tab's fragment alive while switching.
		subFragmentsPager.setOffscreenPageLimit(3);
		initializeTabHost(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		subFragmentsPager.setCurrentItem(startingSubFragmentPosition);
	}

	private void initializeTabHost(View rootView) {
		tabHost = rootView.findViewById(R.id.sliding_tabs);
		// Posting runs the setup after onCreateView has returned, so the tab strip is bound to a
		// pager that already has its adapter.
		tabHost.post(new Runnable() {
			@Override
			public void run() {
				tabHost.setupWithViewPager(subFragmentsPager);
				if(mNeedToSetDefaultTab){
					// Because this runs after onActivityCreated, it applies the tab newInstance
					// asked for on first creation.
					subFragmentsPager.setCurrentItem(getArguments().getInt(STARTING_SUB_FRAGMENT_POSITION));
				}
				// Cleared after the first run so a later view rebuild does not jump back to the
				// starting tab.
				mNeedToSetDefaultTab = false;
			}
		});
	}


	@Override
	public void setCurrentSubFragment(int subFragmentPos) {
	}

	
    public class FavoritesFragmentPagerAdapter extends FragmentPagerAdapter{

		public FavoritesFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions other than the three constants return null; getCount keeps the pager
			// within them.
			Fragment fragment = null;
			switch (position) {
				case PODCASTS_FRAGMENT:
					fragment = FavoritePodcastsFragment.newInstance();
					break;
				case RADIOS_FRAGMENT:
					fragment = FavoriteRadiosFragment.newInstance();
					break;
				case TRACKS_FRAGMENT:
					fragment = FavoriteTracksFragment.newInstance();
					break;
			}
			return fragment;
		  }
		
		@Override
		public int getCount() {
			return pagesTitleIds.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			try {
				// A position outside the title list throws, is caught, and gives an empty title.
				int titleResId = pagesTitleIds.get(position);
				title = FavoritesFragment.this.getResources().getString(titleResId);
			} catch (Exception e) {
				e.printStackTrace();
			}
            return title;
		  }
	}
	
	@Override
	public DrawerElement getDrawerElement() {
		return DrawerElement.YOU_FAVORITES;
	}

	@Override
	public int hasShadow() {
		return 1;
	}

	@Override
	public void displayRadiosList(String moodUrlEndpoint, String moodTitle, int sectionPosition) {

	}

	@Override
	public void hideRadiosList(int subSectionFragId) {

	}

	@Override
	public String geAnalyticsTag() { return getString(R.string.screen_favorite);}

	@Override
	public void onStart() {
		super.onStart();
		// Sent on every start, including returning to this section from another screen.
		getListener().onSectionStarted(MainSections.FAVORITES);
	}
}
