/*
 * Builds the description strings for a radio product, choosing between two layouts by the extra
 * information passed in. When that information is a live object with a show, the slots hold the
 * show's start-end time, its name and its animators' names. Otherwise they hold the product's
 * baseline, a joined line of its tags and its country.
 */
package pl.elsatec.newradio.utils.description;

import android.content.Context;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.People;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Tag;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.R;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RadioDescriptionSetter implements IDescriptionSetter {
    private static final String[] REMOVE_STRING = {
            "AcceptAudioAds",
            "RefuseAudioAds"
    };

    @Override
    public String[] createDescription(Product product, JPillowObject information, Context context) {
        String[] values = new String[DESCIPTION_SIZE];
        // A null information object, or any object that is not a live show, falls back to the
        // product's own fields.
        if (information == null || !isLiveShow(information)) {
            values[0] = product.getBaseline();
            values[1] = createFromTags(product, context);
            values[2] = product.getCountry();
            String desc = product.getDescription();
        } else if (isLiveShow(information)) {
            Live live = (Live) information;
            values[0] = live.getShow().getStartEndTime();
            values[1] = live.getShow().getName();
            values[2] = createFromPeoples(live);
        }
        return values;
    }

    private boolean isLiveShow(JPillowObject information) {
        // The cast is reached only when the type string is "live", so objects that report that
        // type must be Live instances.
        return information.getType().equals("live") && ((Live) information).getShow() != null;
    }


    /**
     * Joins animator names with bare commas, so Ann and Bob give "Ann,Bob"; the loop's trailing
     * comma is deleted. A null or empty list yields null.
     */
    private String createFromPeoples(Live information) {
        List<People> peoples = information.getShow().getAnimators();
        String result = null;
        if (peoples != null && peoples.size() > 0) {
            StringBuilder build = new StringBuilder();
            for (People person : peoples) {
                build.append(person.getName()).append(",");
            }
            build.deleteCharAt(build.length() - 1);
            result = build.toString();
        }
        return result;
    }

    private String createFromTags(Product product, Context context) {
        List<Tag> list = product.getTags();
        String result = null;
        // Needs at least two tags; with zero or one the result stays null. For example, the tags
        // Rock, AcceptAudioAds and Pop give "Rock", the separator, then "Pop".
        if (list != null && list.size() > 1) {
            StringBuilder build = new StringBuilder();
            final String separator = context.getString(R.string.now_playing_description_fragment_tag_separator);
            // Every tag, the first included, passes through isValidateText.
            if (isValidateText(list.get(0).getName())) {
                build.append(list.get(0).getName());
            }
            for (int i = 1; i < list.size(); i++) {
                if (isValidateText(list.get(i).getName())) {
                    // The separator goes in only after some text, so a dropped first tag leaves no
                    // leading separator. If every tag is dropped, the result is an empty string.
                    if (build.length() > 0) {
                        build.append(separator);
                    }
                    build.append(list.get(i).getName());
                }
            }
            result = build.toString();
        }
        return result;
    }

    private Date covertDataByTimeZone(Date published) {
        // Moves the instant by the default zone's raw offset only, so daylight saving is ignored;
        // with a +1 h raw offset, 12:00 becomes 13:00.
        TimeZone timeZone = TimeZone.getDefault();
        int offset = timeZone.getRawOffset();
        return new Date(published.getTime() + offset);
    }

    /**
     * Returns false when the name exactly equals an entry of REMOVE_STRING; a null name matches
     * nothing and counts as valid.
     */
    private boolean isValidateText(String name) {
        boolean valid = false;
        for(String notValidText:REMOVE_STRING){
            if(notValidText.equals(name)){
                return valid;
            }
        }
        valid = true;
        return valid;
    }


}
