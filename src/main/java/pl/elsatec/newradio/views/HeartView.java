/*
 * Shows whether a product is a favorite through image levels and toggles it on tap. checkState
 * reads FavDAO and picks the level; it runs after setProduct, setIsError, a tap, and each add or
 * delete reported by the favorites manager. The view registers with the manager when attached and
 * unregisters when detached, so it only gets those reports while attached. Saving, but not
 * deleting, is also reported to an optional OnLikeListener.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import java.util.List;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.MyPref;

public class HeartView extends ImageButton implements JPillowListener {

    /**
     * Levels passed to setImageLevel; ERROR takes precedence over the favorite state while
     * mIsError is set.
     */
    private static final int NOT_LIKE = 0;

    private static final int LIKE = 1;

    private static final int ERROR = 2;

    protected JPillowObject mProduct;

    /**
     * While true, the view shows ERROR and changeStateToOpposite ignores taps; setProduct clears
     * it.
     */
    private boolean mIsError = false;

    protected OnLikeListener mOnLikeListener;

    public HeartView(Context context) {
        super(context);
        init();
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        mOnLikeListener = onLikeListener;
    }

    public boolean isError() {
        return mIsError;
    }

    public void setIsError(boolean isError) {
        mIsError = isError;
        checkState();
    }

    /**
     * Runs from every constructor, before any subclass field initializer, so overrides must not
     * rely on their own fields being set.
     */
    protected void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIfActionPossible()) {
                    changeStateToOpposite();
                }
            }
        });
    }

    /**
     * In offline mode the user gets a toast and the action is refused; otherwise it is allowed
     * only once a product is set.
     */
    protected boolean checkIfActionPossible() {
        boolean result = false;
        if (MyPref.getInstance().isInOfflineMode()) {
            Toast.makeText(getContext(), R.string.error_enter_offline_mode,
                    Toast.LENGTH_LONG).show();
        } else {
            result = mProduct != null;
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes to three tags, but onObjectsListReceived reacts only to add and delete.
        MyApplication.getInstance().getFavoritesManager().registerListener(this,
                Tags.ADD_FAVORITE, Tags.DELETE_FAVORITE, Tags.FAVORITE_TRACKS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here stops the manager from calling back a view that is no longer
        // attached.
        MyApplication.getInstance().getFavoritesManager().unregisterListener(this);
    }

    public void setProduct(JPillowObject product) {
        mProduct = product;
        mIsError = false;
        checkState();
    }

    /**
     * With no product and no error nothing is changed, so the previous level stays shown.
     */
    public void checkState() {
        if (mProduct != null && !mIsError) {
            setImageLevel(FavDAO.getInstance().isFav(mProduct.getPermalink()) ?LIKE : NOT_LIKE);
        } else if (mIsError) {
            setImageLevel(ERROR);
        }
    }

    /**
     * checkState runs right after the save or delete so the image follows FavDAO; the manager's
     * later add or delete callback re-reads it again.
     */
    public void changeStateToOpposite() {
        if (!mIsError) {
            if (mProduct == null) {
                setImageLevel(NOT_LIKE);
            } else {
                if (FavDAO.getInstance().isFav(mProduct.getPermalink())) {
                    MyApplication.getInstance().getFavoritesManager()
                            .deleteFavorite(mProduct.getPermalink(), FavoriteTypes.RADIOS);
                } else {
                    MyApplication.getInstance().getFavoritesManager()
                            .saveFavoriteRadioOrPodcast(mProduct);
                    sendReportLike(mProduct);
                }
                checkState();
            }
        }
    }

    /**
     * Called only when saving, so unliking never reaches the listener.
     */
    protected void sendReportLike(JPillowObject jPillowObject) {
        if (mOnLikeListener != null) {
            mOnLikeListener.onPressLike(jPillowObject);
        }
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects,
            boolean isLastPage) {
        // Other tags, such as the track favorites list, are ignored here.
        if (objectsType == Tags.DELETE_FAVORITE || objectsType == Tags.ADD_FAVORITE) {
            checkState();
        }
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {
        //not used
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    public interface OnLikeListener {

        public void onPressLike(JPillowObject jPillowObject);
    }
}
