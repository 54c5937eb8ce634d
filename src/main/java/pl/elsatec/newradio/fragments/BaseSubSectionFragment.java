/*
 * Gives sub-section screens a shared base that wires them to their parent fragment and hosting
 * activity through callback interfaces. The activity callbacks are cast in onAttach, the
 * parent-fragment callback in onActivityCreated, and all three are dropped in onDetach. A running
 * flag is true from view creation or start until stop. Cover clicks are forwarded to the activity,
 * and two helpers walk a ListView's rows to clear or refresh the selection of cover images. The
 * nested interfaces are the contracts that hosting activities and parent fragments implement.
 */
package pl.elsatec.newradio.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.util.List;

import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.utils.FavoritesManager;
import pl.elsatec.newradio.utils.MainSections;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.PlayingStarter;
import pl.elsatec.newradio.views.SquareImageView;
import pl.elsatec.newradio.views.SquareImageView.CoverClickListener;

public abstract class BaseSubSectionFragment extends NorrelorScreenFragment implements JPillowListener, CoverClickListener
{

    public static final int HOME_SUB_FRAGMENT = 1;
    public static final String TOP_FRAG_KEY = "top_frag";
    /**
     * Fetched from the application singleton on every onStart, so it is null until the first
     * start.
     */
    protected FavoritesManager favoritesManager;
    /**
     * Holds the parent fragment from onActivityCreated until onDetach; getListener returns null
     * outside that window.
     */
    private SubSectionFragmentListener listener;
    protected MainActivitySelector.MenuSelectListener mMenuSelectListener;
    protected ShowSectionListener mShowSectionListener;

    /**
     * True from onViewCreated or onStart until onStop.
     */
    private boolean isRunning;

    @Override
    public boolean isRunning()
    {
        return isRunning;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the parent fragment does not implement
        // SubSectionFragmentListener; if the fragment is not nested, getParentFragment gives null
        // and the listener stays null.
        listener = ((SubSectionFragmentListener) getParentFragment());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Set here as well so the flag is already true after view creation, before onStart runs.
        isRunning = true;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The hosting activity must implement both ShowSectionListener and MenuSelectListener, or
        // attaching fails with ClassCastException.
        mShowSectionListener = (ShowSectionListener) activity;
        mMenuSelectListener = (MainActivitySelector.MenuSelectListener) activity;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        favoritesManager = MyApplication.getInstance().getFavoritesManager();
        isRunning = true;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        isRunning = false;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Dropping all three references after detach keeps this fragment from reaching a departed
        // activity or parent.
        listener = null;
        mShowSectionListener = null;
        mMenuSelectListener = null;
    }

    @Override
    public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedCover)
    {
        // instanceof is false when getActivity() is null, so a click arriving while detached is
        // dropped silently.
        if (getActivity() instanceof CoverClickListener)
        {
            ((CoverClickListener) getActivity()).onCoverClick(mediaItem, clickedCover);
        }
    }

    @Override
    public void onCoverClick(JPillowObject mediaItem, List<? extends JPillowObject> mediaItems)
    {
        if (getActivity() instanceof CoverClickListener)
        {
            ((CoverClickListener) getActivity()).onCoverClick(mediaItem, mediaItems);
        }
    }

    /**
     * Only walks the row views the ListView currently has as children, not every adapter item, and
     * deselects each row's iv_cover SquareImageView.
     */
    protected void clearCoversSelection(ListView mediaListView)
    {
        for (int i = 0; i < mediaListView.getChildCount(); ++i)
        {
            final View view = mediaListView.getChildAt(i);
            if (view != null)
            {
                final View imageView = view.findViewById(R.id.iv_cover);
                // Rows without an iv_cover view, or whose iv_cover is not a SquareImageView, are
                // skipped.
                if (imageView != null && imageView instanceof SquareImageView)
                {
                    imageView.setSelected(false);
                }
            }
        }
    }

    /**
     * Same walk over current child rows as clearCoversSelection, but lets each SquareImageView
     * decide its own selection through selectIfPlaying.
     */
    protected void refreshCoversSelection(ListView mediaListView)
    {
        for (int i = 0; i < mediaListView.getChildCount(); ++i)
        {
            final View view = mediaListView.getChildAt(i);
            if (view != null)
            {
                final View imageView = view.findViewById(R.id.iv_cover);
                if (imageView != null && imageView instanceof SquareImageView)
                {
                    ((SquareImageView) imageView).selectIfPlaying();
                }
            }
        }
    }

    protected SubSectionFragmentListener getListener()
    {
        return listener;
    }

    /**
     * Implemented by the parent fragment; obtained through getListener.
     */
    public interface SubSectionFragmentListener
    {
        void setCurrentSubFragment(int position);

        void changeSectionAndSubSectionFragment(MainSections currentSection, int subSectionPosition);

        void displayRadiosList(String sectionName, String subSectionName, int subSectionPos);

        void hideRadiosList(int subSectionPosition);

    }

    /**
     * Implemented by the hosting activity; MiniPlayerFragment casts its activity to it in
     * onAttach.
     */
    public interface ShowPlayerListener
    {
        void showPlayer(PlayingStarter playingStarter);

        void showPlayer();

    }


    /**
     * Implemented by the hosting activity, cast in onAttach.
     */
    public interface ShowSectionListener
    {
        void showSection(DrawerElement drawerElement);

        void showSubSection(int subFragmentId);

        void showDialog(DialogFragment dialog, String tag);


        void showSubSection(Fragment fragment);
    }

    public interface PlayOnPlayerListener
    {
        void playFromPermalink(String permalink);

        void playRandomFromCategory(String category);
    }
}
