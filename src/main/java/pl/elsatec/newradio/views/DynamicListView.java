/*
 * Turns a ListView into a drag-to-reorder list over a list the caller owns. The long-press handler
 * arms a drag by storing the pressed row. While a drag is armed, onTouchEvent consumes every touch
 * event: it swaps list entries as the finger crosses rows and refreshes the adapter. Up or cancel
 * disarms it. The swaps only show on screen if the adapter reads this same list.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.Collections;
import java.util.List;

/**
 * List whose rows are reordered by dragging: a long press picks a row up, moving over another row
 * swaps the two in the objects list, and lifting the finger after a move tells the listener.
 */
public class DynamicListView extends ListView implements AdapterView.OnItemLongClickListener {

    /** Told when a drag has changed the order of the objects list. */
    public interface FavoritesSortingListener {
        void onFavoriteMoved();
    }

    private List<JPillowObject> mObjectsList;
    private FavoritesSortingListener mListener;
    /**
     * INVALID_POSITION means no drag is armed; otherwise it is the row the dragged item now
     * occupies.
     */
    private int mDraggedPosition = INVALID_POSITION;
    /**
     * Set once a swap happens in the current drag, so a long press lifted without moving doesn't
     * call the listener.
     */
    private boolean mMoved;

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    public void setObjectsList(List<JPillowObject> objectsList) {
        mObjectsList = objectsList;
    }

    public void registerListener(FavoritesSortingListener listener) {
        mListener = listener;
    }

    public void unregisterListener() {
        mListener = null;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        mDraggedPosition = position;
        mMoved = false;
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drag armed or no list set, touches behave as in a plain ListView, scrolling
        // included.
        if (mDraggedPosition == INVALID_POSITION || mObjectsList == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                // A fast jump from row 2 to row 5 swaps entries 2 and 5 directly, and rows 3 and 4
                // keep their places. A point between rows or outside the list gives
                // INVALID_POSITION and changes nothing.
                if (position != INVALID_POSITION && position != mDraggedPosition) {
                    Collections.swap(mObjectsList, mDraggedPosition, position);
                    mDraggedPosition = position;
                    mMoved = true;
                    ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDraggedPosition = INVALID_POSITION;
                if (mMoved && mListener != null) {
                    mListener.onFavoriteMoved();
                }
                return true;
        }
        // While a drag is armed, other actions such as ACTION_DOWN are swallowed too.
        return true;
    }
}
