/*
 * Picks the lock-screen text for the playing item as three strings: the app name, a second slot
 * that is always null, and a title chosen by the item's type.
 */
package pl.elsatec.newradio.utils.description;

import android.content.res.Resources;

import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.ads.AdsProduct;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.R;

import pl.zalbeno.vlcservice.liveresorce.LiveData;

public class LockScreenDescriptionFactory {

    public static String[] create(JPillowObject information, Resources resource, LiveData liveData) {
        String[] desc;
        switch (information.getType()) {
            case "chapter":
                // For a chapter, the title comes from the live data's parent object when one is
                // set, otherwise from the chapter itself.
                desc = new String[]{resource.getString(R.string.app_name), null, ((liveData.getParentJson() != null) ? liveData.getParentJson().getName() : information.getName())};
                break;
            case "radio":
                desc = new String[]{resource.getString(R.string.app_name), null, ((Radio) information).getName()};
                break;
            case "ads":
                // Ads recurse on the wrapped product, so they get that product's description; an
                // unknown type at any depth throws.
                desc = create(((AdsProduct) information).getActualProduct(), resource, liveData);
                break;
            default:
                throw new RuntimeException("Not supported type. Type " + information.getType());
        }
        return desc;
    }
}
