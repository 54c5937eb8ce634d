/*
 * Shows a product's now-playing description as three text lines. newInstance stores the product
 * and builds a description setter for it through DescriptionFactory. The base class turns that
 * setter's output into a string array and passes it to setTextDescription, which fills the three
 * TextViews of the layout named by getLayoutResource.
 */
package pl.elsatec.newradio.fragments.nowplaying.description;

import android.view.View;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Product;
import com.norrelor.android.norrelor.R;

import pl.zalbeno.musicplayer.utils.Check;
import pl.zalbeno.vlcservice.tools.DescriptionFactory;

public class MultiLineNowPlayingDesciptionFragment extends NowPlayingDescriptionFragment {

    public static MultiLineNowPlayingDesciptionFragment newInstance(Product product) {
        Check.Argument.isNotNull(product, "product");

        MultiLineNowPlayingDesciptionFragment fragment = new MultiLineNowPlayingDesciptionFragment();
        fragment.mLastProduct = product;
        fragment.mDescriptionInterface = DescriptionFactory.createDescriptionInterface(product);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_now_playing_multi_line_description;
    }

    @Override
    protected void setTextDescription(String[] values, View view) {
        // Expects at least three elements. The base class has already replaced null entries among
        // the first three with empty strings, so isEmpty below never sees null.
        setTextView(values[0], R.id.now_playing_description_first, view);
        setTextView(values[1], R.id.now_playing_description_second, view);
        setTextView(values[2], R.id.now_playing_description_third, view);
    }

    private void setTextView(String value, int textRes, View view) {
        // An empty value hides its line with INVISIBLE rather than GONE, so the line keeps its
        // space and the other lines don't shift.
        view.findViewById(textRes).setVisibility(value.isEmpty() ? View.INVISIBLE :View.VISIBLE);
        ((TextView) view.findViewById(textRes)).setText(value);
    }
}
