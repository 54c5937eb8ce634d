/*
 * Extends the heart button so that, for a radio whose live track state is known, a tap opens a
 * popup to like or unlike the current track or the station, while other products keep the plain
 * toggle. mLive, mLikedTrack and mBookmarkPermalink describe the current track: setProduct or
 * liveHadChanged set the Live, refreshFavoriteTrack scans the stored track favorites, and the menu
 * handler reads and updates that state. Each menu item uses its string resource id as both item id
 * and title, and onMenuItemClick switches on that id.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.belmelio.www.jpillow.model.Bookmark;
import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;

import java.util.List;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.favorites.FavModel;
import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.utils.FavoritesManager;
import pl.elsatec.newradio.utils.MyApplication;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class HearViewWithPopupMenu extends HeartView implements PopupMenu.OnMenuItemClickListener {

    private static final String TAG = Debug.getClassTag(HearViewWithPopupMenu.class);

    private static final int ID_LIKE_RADIO = 1;

    /**
     * TRACK_NO means there is no Live or no track, which suppresses the popup; LIKED and DISLIKED
     * say whether the track is among the track favorites.
     */
    private static final int TRACK_NO = -1;

    private static final int TRACK_LIKED = 1;

    private static final int TRACK_DISLIKED = 2;

    private int mLikedTrack = TRACK_NO;

    private Live mLive;

    /**
     * Permalink of the stored bookmark for the current track, needed to delete it; empty when
     * checkIfUserLikeTrack found none.
     */
    private String mBookmarkPermalink = "";

    public HearViewWithPopupMenu(Context context) {
        super(context);
    }

    public HearViewWithPopupMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HearViewWithPopupMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * super.setProduct stores the product first, so mProduct is the new radio here; the Live is
     * reloaded only when none is held or its permalink does not contain the radio's, so setting
     * the same radio again skips the favorites scan.
     */
    @Override
    public void setProduct(JPillowObject product) {
        super.setProduct(product);
        if(product.getType().equals("radio")&&
                (mLive==null||!mLive.getPermalink().contains(mProduct.getPermalink()))){
            mLive = ((Radio)mProduct).getLive();
            refreshFavoriteTrack();
        }
    }

    /**
     * Compares references, so only a different Live object triggers a rescan; the heart image
     * itself is not redrawn here.
     */
    public void liveHadChanged(Live live){
        if(mLive!=live){
            mLive = live;
            refreshFavoriteTrack();
        }
    }

    private void refreshFavoriteTrack(){
        if(mLive==null||mLive.getTrack()==null){
            mLikedTrack = TRACK_NO;
        } else {
            checkIfUserLikeTrack();
        }
    }

    /**
     * Linear scan of every track favorite, reading each stored object as a Bookmark; the first
     * whose track permalink equals the live track's wins, and the bookmark's own permalink is kept
     * for deletion.
     */
    private void checkIfUserLikeTrack(){
        List<FavModel> list = FavDAO.getInstance().getAllTrackFavorites();
        for(FavModel model:list){
            if(((Bookmark)model.getObject()).getTrack().getPermalink().equals(mLive.getTrack().getPermalink())){
                mLikedTrack = TRACK_LIKED;
                mBookmarkPermalink = model.getObject().getPermalink();
                return;
            }
        }
        mLikedTrack = TRACK_DISLIKED;
        mBookmarkPermalink = "";
    }

    /**
     * HeartView's constructors call init before this class's field initializers run, so it only
     * installs a listener; since a view keeps one click listener, this replaces the one set by
     * super.init.
     */
    @Override
    protected void init(){
        super.init();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the base listener, an error state blocks the tap here before the
                // analytics event is sent.
                if(checkIfActionPossible()&& !isError()){
                    ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(
                            R.string.event_controls_favorites,getContext()));
                    // The popup needs a known track state; a radio with no track, or any other
                    // product type, falls back to toggling the product's own favorite.
                    if (mProduct.getType().equals("radio")&&mLikedTrack!=TRACK_NO) {
                        showPopupMenu();
                    } else {
                        changeStateToOpposite();
                    }
                }
            }
        });
    }

    private void showPopupMenu(){
        PopupMenu popupMenu = new PopupMenu(getContext(),this);
        Menu menu = popupMenu.getMenu();
        // The track item is added before the station item, so it appears first in the menu.
        addTrackState(menu);
        addRadioStation(menu);
        popupMenu.setOnMenuItemClickListener(this);

        popupMenu.show();
    }

    private void addRadioStation(Menu menu){
        int labelRes;
        if(FavDAO.getInstance().isFav(mProduct.getPermalink())){
            labelRes = R.string.popoup_menu_dislike_radio;
        } else {
            labelRes = R.string.popup_menu_like_radio;
        }
        // The label resource id doubles as the item id, so onMenuItemClick can switch on the same
        // R.string constants.
        menu.add(0,labelRes,0,labelRes);
    }

    private void addTrackState(Menu menu){
        int labelRes;
        if(mLikedTrack==TRACK_LIKED){
            labelRes = R.string.popup_menu_dislike_track;
        } else {
            labelRes = R.string.popup_menu_like_track;
        }
        menu.add(0,labelRes,0,labelRes);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        FavoritesManager favoritesManager = MyApplication.getInstance().getFavoritesManager();
        switch (menuItem.getItemId()){
            // The heart image is not redrawn here directly; HeartView refreshes it when the
            // favorites manager reports the add or delete.
            case R.string.popup_menu_like_radio:
                favoritesManager.saveFavoriteRadioOrPodcast(mProduct);
                sendReportLike(mProduct);
                break;
            case R.string.popoup_menu_dislike_radio:
                favoritesManager.deleteFavorite(mProduct.getPermalink(),FavoriteTypes.RADIOS);
                break;
            // The state is set before saving, but mBookmarkPermalink stays unset until a later
            // rescan finds the new bookmark.
            case R.string.popup_menu_like_track:
                mLikedTrack = TRACK_LIKED;
                favoritesManager.saveFavoriteTrack(mLive.getTrack().getPermalink(),mProduct.getPermalink());
                sendReportLike(mLive.getTrack());
                break;
            // refreshFavoriteTrack runs first to pick up the bookmark permalink of a track liked
            // during this session; the state is then forced to disliked and the permalink cleared
            // after the delete.
            case R.string.popup_menu_dislike_track:
                refreshFavoriteTrack();
                mLikedTrack = TRACK_DISLIKED;
                favoritesManager.deleteFavorite(mBookmarkPermalink, FavoriteTypes.BOOKMARKS);
                mBookmarkPermalink = "";
                break;
            default:
                break;
        }
        return true;
    }
}
