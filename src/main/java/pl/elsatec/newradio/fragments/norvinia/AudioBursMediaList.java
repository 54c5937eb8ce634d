/*
 * Fetches the content of one news category while its list is empty, and shows it in a
 * JPillowItemsAdapter with big rows and a popup menu for each row. When the content arrives, the
 * first item is selected at once. Selecting an item calls onCoverClick and refreshes the cover
 * highlight. Tapping a row selects that item within the full list. The popup's show-schedule
 * action instead selects the item's source within a one-item list and sends a KEEP_LISTING_BUTTON
 * player event.
 */
package pl.elsatec.newradio.fragments.norvinia;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.belmelio.www.jpillow.model.NorviNia;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.norvinia.NorviNiaCategory;
import com.norrelor.android.norrelor.NorviNiaControllerListener;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;
import com.norrelor.android.report.player.PlayerEvent;
import com.norrelor.android.report.player.PlayerEventUtilsKt;
import com.norrelor.whitelabelcore.utils.RxExceptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.adapter.JPillowItemsAdapter;
import pl.elsatec.newradio.fragments.BaseMediaListFragment;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;

/**
 * Lists the items of one news category. Create it with newInstance, because getCategory reads the
 * category from the arguments. The host must implement both NorviNiaControllerListener and
 * IRemoteMusicServiceCommunication.
 */
public class AudioBursMediaList extends BaseMediaListFragment implements MainActivitySelector.TitledElementListner {
    private static final String CATEGORY = "category";
    private static final String TAG = AudioBursMediaList.class.getSimpleName();
    private NorviNiaControllerListener listener;
    private IRemoteMusicServiceCommunication mRemoteMusicServiceCommunication;
    /**
     * Starts as disposed, so onDetach can dispose it whether or not a request was sent.
     */
    private Disposable disposable = Disposables.disposed();

    /**
     * The cast assumes the stored value is a NorviNiaCategory; without arguments, getArguments
     * returns null and this throws NullPointerException.
     */
    private NorviNiaCategory getCategory() {
        return (NorviNiaCategory) getArguments().getSerializable(CATEGORY);
    }

    public static AudioBursMediaList newInstance(NorviNiaCategory category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CATEGORY, category);
        AudioBursMediaList fragment = new AudioBursMediaList();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every selection is followed by a refresh of the cover highlight, so mediaListView shows the
     * newly chosen item.
     */
    private void select(JPillowObject selectedJPillowObject, List<JPillowObject> mediaList) {
        onCoverClick(selectedJPillowObject, mediaList);
        refreshCoversSelection(mediaListView);
    }


    @Override
    protected JPillowItemsAdapter createMediaAdapter() {
        return new JPillowItemsAdapter(getActivity(), mediaList, this, null, JPillowItemsAdapter.CallBackAction.POPUP_MENU, JPillowItemsAdapter.RowSize.BIG, this, "");
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_category, getCategory().getPermalink());
    }

    @Override
    public String getElementTitleResources() {
        return getCategory().getName();
    }

    @Override
    protected void listViewItemClicked(View v) {
        // Assumes the row's tag is its Integer position in mediaList; any other tag throws
        // ClassCastException, and a stale position throws IndexOutOfBoundsException.
        int position = (int) v.getTag();
        JPillowObject selectedJPillowObject = mediaList.get(position);
        select(selectedJPillowObject, mediaList);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only an empty list starts the load. Unlike the category list, this subscription is not
        // bound to the lifecycle, so disposing it in onDetach is the only thing that stops a late
        // result.
        if (mediaList.size() == 0) {
            disposable = listener.getNorviNiaController().getCategoryContent(getCategory())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(content -> onObjectsListReceived(Tags.NORVINIA_CONTENT, content, true), RxExceptions::propagate);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (NorviNiaControllerListener) context;
        mRemoteMusicServiceCommunication = (IRemoteMusicServiceCommunication) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        disposable.dispose();
        mRemoteMusicServiceCommunication = null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        JPillowObject selectedJPillowObject = null;
        // If getClickedMedium throws ArrayIndexOutOfBoundsException, the click is reported as not
        // handled; an item that is not a NorviNia throws ClassCastException.
        try {
            selectedJPillowObject = (NorviNia) getClickedMedium();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }

        // The source is wrapped in a one-item list so that select treats it as the only item, not
        // as part of mediaList.
        List<JPillowObject> sourceList = new ArrayList<>();
        sourceList.add(((NorviNia) selectedJPillowObject).getSource());

        switch (item.getItemId()) {
            case R.id.action_show_schedule:
                NorviNia norviNia = (NorviNia) selectedJPillowObject;
                JPillowObject source = norviNia.getSource();
                Log.d(TAG, "getSource() = [" + source + "]");
                PlayerEventUtilsKt.sendPlayerEvent(norviNia, PlayerEvent.KEEP_LISTING_BUTTON);
                select(source, sourceList);
                return true;
        }
        // Any other menu id is reported as not handled.
        return false;
    }

    @Override
    public void onObjectsListReceived(Tags listType, List<? extends JPillowObject> objectsList, boolean isLastPage) {
        super.onObjectsListReceived(listType, objectsList, isLastPage);
        // A non-empty content result makes its first item selected; other tags or an empty result
        // leave the selection as it was.
        if (listType == Tags.NORVINIA_CONTENT && !objectsList.isEmpty()) {
            select(objectsList.get(0), mediaList);
        }
    }

    @Override
    protected void showPopupMenu(final View view) {
        // Menu clicks come back to this fragment's onMenuItemClick.
        PopupMenu popup = new PopupMenu(getActivity(), view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.audio_burst_item_popup_menu);
        popup.show();
    }
}
