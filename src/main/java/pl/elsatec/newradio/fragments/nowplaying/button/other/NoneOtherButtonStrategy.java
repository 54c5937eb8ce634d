/*
 * Empty strategy, used by the factory when there is no product or the item is an ad or audio
 * burst: it holds no product, parent or buttons, shows the now_playing_no menu and consumes no
 * clicks.
 */
package pl.elsatec.newradio.fragments.nowplaying.button.other;

import android.view.MenuItem;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

public class NoneOtherButtonStrategy extends OtherButtonStrategy<JPillowObject, Product> {
    public NoneOtherButtonStrategy() {
        super(null, null, null);
    }

    @Override
    public int getMenuResource() {
        return R.menu.now_playing_no;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
