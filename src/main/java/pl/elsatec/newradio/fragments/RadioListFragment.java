/*
 * Lists radio stations for subclasses that supply the data. The first fetch starts once the
 * activity exists and the list is still empty. Tapping a row plays the station, and the per-row
 * popup menu leads to similar media, the station's schedule or its podcasts.
 */
package pl.elsatec.newradio.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.norrelor.android.norrelor.R;

public abstract class RadioListFragment extends BaseMediaListFragment
{


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // When mediaList already holds items, no fetch is started and the existing entries are
        // shown.
        if (mediaList.size() <= 0)
        {
            // The progress view appears only on a fresh creation; after a state restore the fetch
            // runs without it.
            if (savedInstanceState == null)
            {
                displayProgressView(true);
            }
            getBeginResults();
        }
    }


    @Override
    protected void listViewItemClicked(View view)
    {

        playChosenMedium();
    }

    @Override
    protected void showPopupMenu(View buttonView)
    {
        PopupMenu popup = new PopupMenu(getActivity(), buttonView);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.radiolist_item_popup_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem)
    {
        boolean handled = true;
        switch (menuItem.getItemId())
        {
            case R.id.action_show_similar:
                showSimilarMedia();
                break;
            case R.id.action_show_schedule:
                showChosenStationSchedule();
                break;
            case R.id.action_show_podcasts:
                showChosenStationPodcasts();
                break;
            default:
                // Unknown menu ids return false, so the click is reported as not consumed.
                handled = false;
        }
        return handled;
    }


}
