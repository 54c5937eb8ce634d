/*
 * Fills the description slots for a chapter, with a localized publish date and time in slot 0 and
 * the chapter name in slot 1. Slot 2 stays null, and any other product gets empty strings.
 */
package pl.elsatec.newradio.utils.description;

import android.content.Context;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChapterDescriptionSetter implements IDescriptionSetter {
    @Override
    public String[] createDescription(Product product, JPillowObject information, Context context) {
        String[] data = new String[DESCIPTION_SIZE];
        if (product instanceof Chapter) {
            Chapter chapter = (Chapter) product;
            // The helper returns a new Date with the same millisecond value, so no shift is
            // applied here. The formatter renders it in the device's default locale and zone.
            Date publish = covertDataByTimeZone(chapter.getPublished());
            data[0] = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM,
                    SimpleDateFormat.SHORT).format(publish);
            data[1] = chapter.getName();
        } else {
            // For a non-chapter product, every slot becomes an empty string instead of staying
            // null.
            data = emptyData(data);
        }
        return data;
    }

    private String[] emptyData(String[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] = "";
        }
        return data;
    }

    private Date covertDataByTimeZone(Date published) {
        return new Date(published.getTime());
    }
}
