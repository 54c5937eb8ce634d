/*
 * Shows the favorites of one type in a drag-to-reorder list and sends the new order to the server
 * after each move. The type comes from newInstance and survives recreation through the saved state
 * bundle. Each time the screen resumes it registers with the FavoritesManager for that type's tag
 * and requests the list. The answer fills mFavoritesList, which is handed to both a fresh
 * FavoritesSortingAdapter and the DynamicListView. When the view reports a move, onFavoriteMoved
 * uploads that same list's current order and marks the favorites order as changed.
 */
package pl.elsatec.newradio.fragments.favorites;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.fragments.NorrelorScreenFragment;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.FavoritesManager;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.WorldUtils;
import pl.elsatec.newradio.views.DynamicListView;
import pl.elsatec.newradio.views.SquareImageView;
import pl.elsatec.newradio.views.StyledTextView;

/**
 * Reorder screen for one favorites type. The rows are dragged in a DynamicListView, and the
 * resulting order of mFavoritesList is uploaded after every move.
 */
public class FavoriteSortFragment extends NorrelorScreenFragment implements DynamicListView.FavoritesSortingListener, JPillowListener, MainActivitySelector.TitledElementListner {

    /**
     * The single list instance shared by the list view and the adapter; it is recreated in each
     * onCreateView and refilled in place on every download.
     */
    private ArrayList<JPillowObject> mFavoritesList;
    private DynamicListView mFavoritesListView;
    private FavoritesSortingAdapter mFavoritesSortingAdapter;
    private FavoriteTypes mFavoriteTypes;
    private static final String FAVORITE_TYPE = "fav_typ";

    public static FavoriteSortFragment newInstance(FavoriteTypes favoritesType){
        FavoriteSortFragment favoriteSortFragment = new FavoriteSortFragment();
        // The type is stored only in a field, not in the arguments, so a system-recreated fragment
        // relies on onCreate to restore it from the saved state.
        favoriteSortFragment.mFavoriteTypes = favoritesType;
        return favoriteSortFragment;
    }
    public FavoriteSortFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            // Restores the type from the name written in onSaveInstanceState; on first creation
            // the value set by newInstance is kept.
            mFavoriteTypes = FavoriteTypes.resolveType(savedInstanceState.getString(FAVORITE_TYPE));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FAVORITE_TYPE, mFavoriteTypes.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort_favorite, container, false);
        mFavoritesListView = view.findViewById(R.id.lv_favorites);
        mFavoritesList = new ArrayList<>();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registrations made here are undone in onPause, so move callbacks and download results
        // only arrive while the screen is resumed.
        mFavoritesListView.registerListener(this);
        registerAndGetFavorites();
    }

    @Override
    public void onPause() {
        super.onPause();
        mFavoritesListView.unregisterListener();
        MyApplication.getInstance().getFavoritesManager().unregisterListener(this);
    }

    private void registerAndGetFavorites() {
        FavoritesManager favoritesManager = MyApplication.getInstance().getFavoritesManager();
        // A type other than these three registers nothing and sends no request.
        switch (mFavoriteTypes){
            case PODCASTS:
                favoritesManager.registerListener(this, Tags.FAVORITE_PODCASTS);
                favoritesManager.getFavoritePodcasts();
                break;
            case RADIOS:
                favoritesManager.registerListener(this, Tags.FAVORITE_RADIOS);
                favoritesManager.getFavoriteRadios(false);
                break;
            case BOOKMARKS:
                favoritesManager.registerListener(this, Tags.FAVORITE_TRACKS);
                favoritesManager.getFavoriteTracks();
                break;
        }
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        // Only favorites downloads refill the list; any other tag delivered to this listener is
        // ignored.
        if(objectsType == Tags.FAVORITE_PODCASTS || objectsType == Tags.FAVORITE_RADIOS || objectsType == Tags.FAVORITE_TRACKS)
            updateFavoritesList(objects);
    }

    private void updateFavoritesList(List<? extends JPillowObject> objects) {
        // An empty result keeps the current list and adapter and only shows an error toast.
        if(!objects.isEmpty()) {
            mFavoritesList.clear();
            mFavoritesList.addAll(objects);
            // A new adapter is built each time because its id map is filled only in its
            // constructor from the list as it is at that moment.
            mFavoritesSortingAdapter = new FavoritesSortingAdapter(getActivity());
            mFavoritesListView.setAdapter(mFavoritesSortingAdapter);
            mFavoritesListView.setObjectsList(mFavoritesList);
        } else Toast.makeText(getActivity(), getString(R.string.error_downloading_media), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {}

    @Override
    public boolean isRunning() {
        return true;
    }

    @Override
    public void onFavoriteMoved() {
        // The whole current order of mFavoritesList is sent, not just the moved item.
        uploadSortOrder();
        MyApplication.getInstance().getFavoritesManager().markFavoritesOrderChanged();
    }

    private void uploadSortOrder() {
        JPillowManager.getInstance().updateSortOrder(mFavoritesList, this, mFavoriteTypes);
    }

    /**
     * Reads mFavoritesList of the enclosing fragment directly, so the rows always reflect that
     * list's current order.
     */
    public class FavoritesSortingAdapter extends BaseAdapter {

        /**
         * Returned by getItemId for positions outside the list.
         */
        private final int INVALID_ID = -1;

        /**
         * Maps each object to its index at adapter creation, so an item keeps its id wherever it
         * is dragged later.
         */
        private HashMap<JPillowObject, Integer> mIdMap = new HashMap<>();
        private final LayoutInflater inflater;

        public FavoritesSortingAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Example: with the list [A, B, C] the map is A→0, B→1, C→2; after C is dragged to the
            // top the list is [C, A, B] and getItemId(0) returns 2.
            for (int i = 0; i < mFavoritesList.size(); ++i) {
                mIdMap.put(mFavoritesList.get(i), i);
            }
        }

        @Override
        public int getCount() {
            return mFavoritesList.size();
        }

        @Override
        public JPillowObject getItem(int position) {
            return mFavoritesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions below zero or at or beyond the number of mapped objects give INVALID_ID.
            if (position < 0 || position >= mIdMap.size()) {
                return INVALID_ID;
            } else {
                return mIdMap.get(getItem(position));
            }
        }

        @Override
        public boolean hasStableIds() {
            // True because ids follow the objects through reordering, not their positions.
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Fixed parts of a row are set up only when it is first inflated; a recycled row keeps
            // them and only the cover and title are rebound below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_show_large, parent, false);
                convertView.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
                convertView.findViewById(R.id.ib_more).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.iv_favorite).setVisibility(View.INVISIBLE);
                SquareImageView squareImageView = convertView.findViewById(R.id.iv_cover);
                squareImageView.setup( R.dimen.medium_cover_img_size, true, true, null);
                ImageView swipe = convertView.findViewById(R.id.iv_next);
                swipe.setVisibility(View.VISIBLE);
                swipe.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortfav));
            }
            SquareImageView squareImageView = convertView.findViewById(R.id.iv_cover);
            squareImageView.setImageLogo(getItem(position), "", SquareImageView.RadioLogoDisplayOptions.NO_PRIORITY);
            StyledTextView textView = convertView.findViewById(R.id.tv_main_title);
            textView.setText(getItem(position).getName());
            return convertView;
        }

    }

    @Override
    public String getElementTitleResources() {
        // The sorting title with its first letter changed to a capital.
        return WorldUtils.changeCapTheFirstLetter(getString(R.string.favs_sorting_title));
    }

    @Override
    public String geAnalyticsTag() { return getString(R.string.screen_sort_favorite); }
}
