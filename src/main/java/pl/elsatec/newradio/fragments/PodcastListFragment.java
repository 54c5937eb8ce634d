/*
 * Lists podcasts, and tapping a row opens that podcast's chapters. The per-row popup menu offers
 * chapters or similar media, and both actions are delegated to the BaseMediaListFragment helpers.
 */
package pl.elsatec.newradio.fragments;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.norrelor.android.norrelor.R;

public class PodcastListFragment extends BaseMediaListFragment
{

    @Override
    protected void listViewItemClicked(View view)
    {
        showChosenPodcastChapters();
    }

    @Override
    protected void showPopupMenu(View buttonView)
    {
        PopupMenu popup = new PopupMenu(getActivity(), buttonView);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.podcastlist_item_popup_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem)
    {
        // Menu ids other than the two handled cases return false, reporting the click as not
        // consumed.
        boolean handled = true;
        switch (menuItem.getItemId())
        {
            case R.id.action_show_chapters:
                showChosenPodcastChapters();
                break;
            case R.id.action_show_similar:
                showSimilarMedia();
                break;
            default:
                handled = false;

        }
        return handled;
    }

    @Override
    public String geAnalyticsTag()
    {
        return null;
    }
}
