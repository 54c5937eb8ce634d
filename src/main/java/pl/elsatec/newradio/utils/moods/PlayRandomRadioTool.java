/*
 * Starts playback of a randomly chosen radio station from a category. getRadioStationsFromCategory
 * asks JPillowManager for the category's items, and the result comes back through the listener.
 * checkIfRandomPlay handles a loaded result of type RANDOM_RADIOS: it shows a toast when the list
 * is empty, or hands a PlayingStarter holding a random product to the player host.
 */
package pl.elsatec.newradio.utils.moods;

import android.content.Context;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import java.util.List;
import java.util.Random;

import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.jpillowvolleymanager.util.URLS;
import pl.elsatec.newradio.utils.PlayingStarter;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class PlayRandomRadioTool {

    /**
     * Builds the category URL from permalink; the stations arrive later, asynchronously, through
     * listener.
     */
    public static void getRadioStationsFromCategory(String permalink, JPillowListener listener, Context context) {
        String searchUrl = URLS.getItemsInCategory(permalink);
        JPillowManager.getInstance().getRadiosForRandomPlay(searchUrl, listener);
    }

    /**
     * Returns true whenever the result was handled here, meaning context implements
     * ShowPlayerListener and the type is RANDOM_RADIOS. That holds even for an empty list, so
     * callers can skip their normal handling; otherwise it returns false.
     */
    public static boolean checkIfRandomPlay(Tags objectsType, List<? extends JPillowObject> objects, Context context) {
        boolean result = false;
        if (context instanceof BaseSubSectionFragment.ShowPlayerListener && objectsType == Tags.RANDOM_RADIOS) {
            if (objects.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.no_moods_available), Toast.LENGTH_SHORT).show();
            } else {
                PlayingStarter playingStarter = new PlayingStarter();
                playingStarter.setTag(Debug.getClassTag(context.getClass()));
                playingStarter.setMediaList(objects);
                // The whole list goes to the starter as the playlist and the chosen item becomes
                // the starting product; the cast requires the list to hold Product instances.
                playingStarter.setProduct((Product) getRandomRadioFrom(objects));
                ((BaseSubSectionFragment.ShowPlayerListener) context).showPlayer(playingStarter);
            }
            result = true;
        }
        return result;
    }

    private static JPillowObject getRandomRadioFrom(List<? extends JPillowObject> objects) {
        // nextInt(size) yields 0 to size-1, so with 5 stations each index from 0 to 4 is equally
        // likely. The empty check in checkIfRandomPlay matters because nextInt(0) throws.
        Random rn = new Random();
        int randPosition = rn.nextInt(objects.size());
        return objects.get(randPosition);
    }
}
