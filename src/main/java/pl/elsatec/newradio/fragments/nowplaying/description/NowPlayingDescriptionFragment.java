/*
 * Base for fragments that render a product's description as text. A description setter, built in
 * newInstance or rebuilt in refreshProduct, turns the product, an optional Live item and the
 * activity into a string array. setInformationFromProduct blanks any null among the first three
 * entries and hands the array to the subclass. The fragment listens to the now-playing session
 * only between onResume and onPause, so live updates reach it only while it is resumed.
 */
package pl.elsatec.newradio.fragments.nowplaying.description;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.norrelor.android.library.nowplaying.NowPlayingSession;

import pl.elsatec.newradio.fragments.nowplaying.NowPlayingPartFragment;
import pl.elsatec.newradio.fragments.nowplaying.player.NowPlayingPlayerFragment;
import pl.elsatec.newradio.utils.description.IDescriptionSetter;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.vlcservice.tools.DescriptionFactory;

public abstract class NowPlayingDescriptionFragment extends NowPlayingPartFragment implements NowPlayingSession.NowPlayingListener {
    private static final String TAG = Debug.getClassTag(NowPlayingPlayerFragment.class);

    protected IDescriptionSetter mDescriptionInterface;

    @Override
    public void onResume() {
        super.onResume();
        mNowPlayingSession.registerNowPlayingListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mNowPlayingSession.unregisterNowPlayingListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(getLayoutResource(), container, false);
        if (getProduct() != null) {
            // Null for live builds the description from the product alone; live data is applied
            // later by refreshBecauseNewLive.
            setInformationFromProduct(null, view);
        }
        return view;
    }

    protected abstract int getLayoutResource();

    @Override
    public void refreshProduct() {
        // The setter is rebuilt because the new product may need a different kind of description.
        // The view is redrawn only if it already exists; otherwise onCreateView draws it.
        mDescriptionInterface = DescriptionFactory.createDescriptionInterface(getProduct());
        if (getView() != null) {
            setInformationFromProduct(null, getView());
        }
    }

    protected abstract void setTextDescription(String[] values, View view);

    private void setInformationFromProduct(Live live, View view) {
        // Does nothing until both a product and a setter exist.
        if (getProduct() == null || mDescriptionInterface == null) {
            return;
        }

        String[] values = mDescriptionInterface.createDescription(getProduct(), live, getActivity());
        // Only the first three entries are normalised, so the setter must return at least three;
        // any later entries pass through unchanged.
        for (int i = 0; i < 3; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
        }
        setTextDescription(values, view);
    }

    @Override
    public void refreshBecauseNewProduct(Product product, boolean isNewType) {
        // A product of the same type only replaces the stored product and parent and triggers no
        // redraw. A new type is ignored here.
        if (!isNewType) {
            setProduct(product);
            setParent(mNowPlayingSession.getParent());
        }
    }

    @Override
    public void showError(String errorMessage) {
    }

    @Override
    public void refreshBecauseNewLive(Live live) {
        // Redraws with the live item, using the setter already in place.
        setInformationFromProduct(live, getView());
    }
}
