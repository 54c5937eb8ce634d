/*
 * Base for the now-playing child parts. It takes the session from its activity on attach and
 * filters product updates. The subclass's refreshProduct runs only when the product's JSON text
 * changes or either side is null. Parent updates call refreshParent, which does nothing unless a
 * subclass overrides it.
 */
package pl.elsatec.newradio.fragments.nowplaying;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.nowplaying.NowPlayingSession;

public abstract class NowPlayingPartFragment extends Fragment {

    protected NowPlayingSession mNowPlayingSession;
    protected Product mLastProduct;
    protected JPillowObject mLastParent;

    public abstract void refreshProduct();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof NowPlayingSession.NowPlayingSessionListener)
            mNowPlayingSession = ((NowPlayingSession.NowPlayingSessionListener) activity).getNowPlayingSession();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mNowPlayingSession = null;
    }

    public void setProduct(Product nowPlaying) {
        // For example, the same JSON twice triggers one refresh; a null on either side always
        // refreshes.
        if (mLastProduct==null || nowPlaying==null || !mLastProduct.getJsonObject().toString().equals(nowPlaying.getJsonObject().toString())) {
            mLastProduct = nowPlaying;
            refreshProduct();
        }
    }

    protected void refreshParent() {
    }

    public void setParent(JPillowObject parent) {
        if (mLastProduct==null || !mLastProduct.equals(parent)) {
            mLastParent = parent;
            refreshParent();
        }
    }

    public JPillowObject getParent() {
        // Both getters read the live session rather than the cached fields, so they need the
        // fragment attached.
        return mNowPlayingSession.getParent();
    }

    public Product getProduct() {
        return mNowPlayingSession.getNowPlaying();
    }
}
