/*
 * Hosts the Discover section as a ViewPager of seven sub-fragments: wall, search, radios, music,
 * podcasts, moods and country. Each page's position is also the "top_frag" value in that
 * fragment's arguments. The inner pager adapter keeps one current fragment per position and
 * re-adopts fragments that the child FragmentManager already holds after recreation, matching them
 * by that tag. Some slots can be swapped for another fragment: replaceRadiosListWithMainFrag puts
 * back the default radios, music or podcasts page, and switchActualSubSection replaces the country
 * page. Both remove the old fragment and call notifyDataSetChanged, so getItemPosition drops the
 * stale page.
 */
package pl.elsatec.newradio.fragments.discover;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pl.elsatec.newradio.fragments.BaseSectionFragment;
import pl.elsatec.newradio.utils.MainSections;
import pl.elsatec.newradio.views.SmartTabHost;

public class DiscoverFragment extends BaseSectionFragment implements SmartTabHost.SmartTabListener
{
	public static final String TAG = DiscoverFragment.class.getCanonicalName();
	
	/**
	 * Used as the pager's offscreen limit; with seven pages, a limit of six keeps every page alive
	 * from any position.
	 */
	private static final int TAB_COUNT = 6;

	/**
	 * Page positions, which are also the "top_frag" argument values used to identify each
	 * sub-fragment.
	 */
	public static final int THE_WALL_FRAGMENT = 0;
	public static final int SEARCH_FRAGMENT = 1;
	public static final int RADIOS_FRAGMENT = 2;
	public static final int MUSIC_FRAGMENT = 3;
	public static final int PODCASTS_FRAGMENT = 4;
	public static final int MOODS_FRAGMENT = 5;
	private static final int COUNTRY_FRAGMENT = 6;

	/**
	 * Single background thread for delayed tasks, shut down in onDestroy.
	 */
	private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

	private DiscoverFragmentPagerAdapter subFragmentsAdapter;

	private ViewPager subFragmentsPager;

	public static DiscoverFragment newInstance(int startingSubFragmentPosition)
	{
		DiscoverFragment fragment = new DiscoverFragment();

		Bundle args = new Bundle();
		// The starting page index is kept in the arguments under "starting_sub_frag".
		args.putInt("starting_sub_frag", startingSubFragmentPosition);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_discover, container, false);

		// Uses the child FragmentManager so the pages belong to this fragment and are restored
		// with it.
		subFragmentsAdapter = new DiscoverFragmentPagerAdapter(getChildFragmentManager());
		subFragmentsPager = rootView.findViewById(R.id.vp_sub_fragments_pager);
		subFragmentsPager.setAdapter(subFragmentsAdapter);
		subFragmentsPager.setOffscreenPageLimit(TAB_COUNT);

		return rootView;
	}

	private void showSoftInput(boolean show)
	{
		// The cast holds because the search slot is only filled with DiscoverSearchFragment or a
		// fragment re-adopted under the SEARCH tag.
		DiscoverSearchFragment searchFragment = (DiscoverSearchFragment) subFragmentsAdapter.getSearchFragment();
		searchFragment.showSoftInput(show);
	}

	private void switchToTopFragmentsAround(final int position)
	{
		if (position == 0)
		{
			subFragmentsAdapter.replaceRadiosListWithMainFrag(SEARCH_FRAGMENT);
		}
		else if (position > 0 && position < subFragmentsAdapter.getCount() - 1)
		{

			subFragmentsAdapter.replaceRadiosListWithMainFrag(position - 1);
			subFragmentsAdapter.replaceRadiosListWithMainFrag(position + 1);
		}
		else if (position == subFragmentsAdapter.getCount() - 1)
		{
			subFragmentsAdapter.replaceRadiosListWithMainFrag(position - 1);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// set sub-fragment to display at the begin
		subFragmentsPager.setCurrentItem(startingSubFragmentPosition);

		Runnable task = new Runnable()
		{
			@Override
			public void run()
			{
			}
		};

		worker.schedule(task, 200, TimeUnit.MILLISECONDS);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		getListener().onSectionStarted(MainSections.DISCOVER);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Hides the search page's keyboard once the section is no longer visible.
		showSoftInput(false);
	}

	@Override
	public void onDestroy()
	{
		worker.shutdown();
		super.onDestroy();
	}

	@Override
	public void setCurrentSubFragment(int position)
	{
		subFragmentsPager.setCurrentItem(position);
	}

	private class DiscoverFragmentPagerAdapter extends FragmentPagerAdapter
	{
		/**
		 * Title string ids, stored in pagesTitleIds at the same index as their page position.
		 */
		private final int THE_WALL_FRAGMENT_TITLE = R.string.search_wall;
		private final int SEARCH_FRAGMENT_TITLE = R.string.search_search;
		private final int MOODS_FRAGMENT_TITLE = R.string.search_moods;
		private final int RADIOS_FRAGMENT_TITLE = R.string.search_radios;
		private final int PODCASTS_FRAGMENT_TITLE = R.string.search_podcasts;
		private final int MUSIC_FRAGMENT_TITLE = R.string.search_music;
		private final int COUNTRY_FRAGMENT_TITLE = R.string.search_country;

		private final List<Integer> pagesTitleIds;

		private final FragmentManager fm;
		private Fragment currentSearchFragment;
		private Fragment currentRadiosFragment;
		private Fragment currentMusicFragment;
		private Fragment currentWallFragment;
		private Fragment currentPodcastsFragment;
		private Fragment currentMoodsFragment;
		private Fragment currentCountryFragment;

		public DiscoverFragmentPagerAdapter(FragmentManager fm)
		{
			super(fm);
			this.fm = fm;

			pagesTitleIds = new ArrayList<Integer>();

			// Indexed adds run in position order 0 to 6, so each index equals the list size at
			// that moment and the list ends up with seven titles.
			pagesTitleIds.add(THE_WALL_FRAGMENT, THE_WALL_FRAGMENT_TITLE);
			pagesTitleIds.add(SEARCH_FRAGMENT, SEARCH_FRAGMENT_TITLE);
			pagesTitleIds.add(RADIOS_FRAGMENT, RADIOS_FRAGMENT_TITLE);
			pagesTitleIds.add(MUSIC_FRAGMENT, MUSIC_FRAGMENT_TITLE);
			pagesTitleIds.add(PODCASTS_FRAGMENT, PODCASTS_FRAGMENT_TITLE);
			pagesTitleIds.add(MOODS_FRAGMENT, MOODS_FRAGMENT_TITLE);
			pagesTitleIds.add(COUNTRY_FRAGMENT, COUNTRY_FRAGMENT_TITLE);

			initDiscoverSubFragments();
		}

		private void initDiscoverSubFragments()
		{
			// After recreation the FragmentManager still holds the old pages. They are re-adopted
			// here so FragmentPagerAdapter, which reuses attached fragments before calling
			// getItem, and these fields refer to the same objects.
			List<Fragment> fragments = fm.getFragments();
			if (null != fragments)
			{
				Bundle args;
				for (Fragment fragment : fragments)
				{
					args = fragment.getArguments();
					if (null != args)
					{
						// A missing "top_frag" gives -1, which matches no case, so untagged child
						// fragments are ignored.
						int type = args.getInt("top_frag", -1);
						switch (type)
						{
							case THE_WALL_FRAGMENT:
								currentWallFragment = fragment;
								break;
							case SEARCH_FRAGMENT:
								currentSearchFragment = fragment;
								break;
							case RADIOS_FRAGMENT:
								currentRadiosFragment = fragment;
								break;
							case MUSIC_FRAGMENT:
								currentMusicFragment = fragment;
								break;
							case PODCASTS_FRAGMENT:
								currentPodcastsFragment = fragment;
								break;
							case MOODS_FRAGMENT:
								currentMoodsFragment = fragment;
								break;
                            case COUNTRY_FRAGMENT:
                                currentCountryFragment = fragment;
                                break;
							default:
								break;
						}
					}
				}
			}

			// Only slots left empty after re-adoption get a new default fragment, each tagged with
			// its own position.
			if (null == currentRadiosFragment)
			{
				currentRadiosFragment = DiscoverRadiosFragment.newInstance();
				currentRadiosFragment.setArguments(getTopFragArgsFor(RADIOS_FRAGMENT));
			}

			if (null == currentMusicFragment)
			{
				currentMusicFragment = DiscoverMusicFragment.newInstance();
				currentMusicFragment.setArguments(getTopFragArgsFor(MUSIC_FRAGMENT));
			}

			if (null == currentPodcastsFragment)
			{
				currentPodcastsFragment = DiscoverPodcastsFragment.newInstance();
				currentPodcastsFragment.setArguments(getTopFragArgsFor(PODCASTS_FRAGMENT));
			}

			if (null == currentSearchFragment)
			{
				currentSearchFragment = DiscoverSearchFragment.newInstance();
				currentSearchFragment.setArguments(getTopFragArgsFor(SEARCH_FRAGMENT));
			}

			if (null == currentWallFragment)
			{
				currentWallFragment = DiscoverTheWallFragment.newInstance();
				currentWallFragment.setArguments(getTopFragArgsFor(THE_WALL_FRAGMENT));
			}

			if (null == currentMoodsFragment)
			{
				currentMoodsFragment = DiscoverMoodsFragment.newInstance();
				currentMoodsFragment.setArguments(getTopFragArgsFor(MOODS_FRAGMENT));
			}

			if (null == currentCountryFragment)
			{
				currentCountryFragment = new DiscoverCountryFragment();
				currentCountryFragment.setArguments(getTopFragArgsFor(COUNTRY_FRAGMENT));
			}
		}

		@Override
		public Fragment getItem(int position)
		{
			// Positions outside 0 to 6 return null.
			Fragment result = null;
			switch (position)
			{
				case THE_WALL_FRAGMENT:
					result = currentWallFragment;
					break;

				case SEARCH_FRAGMENT:
					result = currentSearchFragment;
					break;

				case RADIOS_FRAGMENT:
					result = currentRadiosFragment;
					break;

				case MUSIC_FRAGMENT:
					result = currentMusicFragment;
					break;

				case PODCASTS_FRAGMENT:
					result = currentPodcastsFragment;
					break;

				case MOODS_FRAGMENT:
					result = currentMoodsFragment;
					break;

				case COUNTRY_FRAGMENT:
					result = currentCountryFragment;
					break;
				default:
					break;
			}
			return result;
		}

		/**
		 * Lets notifyDataSetChanged find replaced pages: a fragment stays only while its slot
		 * still returns that same object. A swapped-out or untagged fragment gets POSITION_NONE
		 * and is dropped, so the pager asks getItem for the new one.
		 */
		@Override
		public int getItemPosition(Object object)
		{
			Bundle args = ((Fragment) object).getArguments();
			int result = POSITION_NONE;
			if (args == null)
			{
				result = POSITION_NONE;
			}
			else
			{
				int fragmentId = args.getInt("top_frag", -1);
				result = (getItem(fragmentId) == object) ? POSITION_UNCHANGED : POSITION_NONE;
			}
			return result;
		}

		/**
		 * Puts the default fragment back into the radios, music or podcasts slot, but only when
		 * that slot holds some other fragment type. Example: if the music slot holds a different
		 * list, that list is removed, a new DiscoverMusicFragment is tagged MUSIC_FRAGMENT, and
		 * the pager is told to refresh. Any other position is ignored.
		 */
		private void replaceRadiosListWithMainFrag(final int fragmentToReplace)
		{
			Bundle args = new Bundle();
			switch (fragmentToReplace)
			{
				case RADIOS_FRAGMENT:
					if (currentRadiosFragment != null && !(currentRadiosFragment instanceof DiscoverRadiosFragment))
					{
						fm.beginTransaction().remove(currentRadiosFragment).commit();
						currentRadiosFragment = DiscoverRadiosFragment.newInstance();
						currentRadiosFragment.setArguments(getTopFragArgsFor(RADIOS_FRAGMENT));
						notifyDataSetChanged();
					}
					break;
				case MUSIC_FRAGMENT:
					if (currentMusicFragment != null && !(currentMusicFragment instanceof DiscoverMusicFragment))
					{
						fm.beginTransaction().remove(currentMusicFragment).commit();
						currentMusicFragment = DiscoverMusicFragment.newInstance();
						currentMusicFragment.setArguments(getTopFragArgsFor(MUSIC_FRAGMENT));
						notifyDataSetChanged();
					}
					break;
				case PODCASTS_FRAGMENT:
					if (currentPodcastsFragment != null && !(currentPodcastsFragment instanceof DiscoverPodcastsFragment))
					{
						fm.beginTransaction().remove(currentPodcastsFragment).commit();
						currentPodcastsFragment = DiscoverPodcastsFragment.newInstance();
						currentPodcastsFragment.setArguments(getTopFragArgsFor(PODCASTS_FRAGMENT));
						notifyDataSetChanged();
					}
					break;

				default:
					break;
			}
		}

		@Override
		public int getCount()
		{
			// Seven, one per title added in the constructor.
			return pagesTitleIds.size();
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			int titleId = pagesTitleIds.get(position);
			return getResources().getString(titleId);
		}

		public Fragment getSearchFragment()
		{
			return getItem(SEARCH_FRAGMENT);
		}

		public Fragment getTheWallFragment()
		{
			return getItem(THE_WALL_FRAGMENT);
		}

		private Bundle getTopFragArgsFor(int fragmentId)
		{
			Bundle args = new Bundle();
			args.putInt("top_frag", fragmentId);
			return args;
		}

		/**
		 * Reads the slot from the outgoing fragment's "top_frag" argument. Only the country slot
		 * can be switched; other slots are left alone.
		 */
		public void switchActualSubSection(Fragment toChange, Fragment switchTo)
		{
			int position = toChange.getArguments().getInt("top_frag");
			switch (position)
			{
                case COUNTRY_FRAGMENT:
                    if (currentCountryFragment != null)
                    {
                        fm.beginTransaction().remove(currentCountryFragment).commit();
                        currentCountryFragment = switchTo;
                        // The new fragment's arguments are replaced with the country tag, so
                        // getItemPosition and later re-adoption both recognise it as that page.
                        currentCountryFragment.setArguments(getTopFragArgsFor(COUNTRY_FRAGMENT));
                        notifyDataSetChanged();
                    }
                    break;
				default:
					break;
			}
		}
	}

	@Override
	public void displayRadiosList(String searchUrl, String listName, int toHide)
	{
	}

	@Override
	public void hideRadiosList(int toHide)
	{
		// Restores the default list fragment in the given page slot.
		subFragmentsAdapter.replaceRadiosListWithMainFrag(toHide);
	}

	@Override
	public void onCurrentTabClicked()
	{
	}

	@Override
	public String geAnalyticsTag() {
		return getString(R.string.screen_discover);
	}

    public void switchActualSubSection(Fragment toChange, Fragment switchTo)
    {
        subFragmentsAdapter.switchActualSubSection(toChange, switchTo);

    }
}
