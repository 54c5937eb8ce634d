/*
 * Derives what the mini player shows, namely image URLs, title, description line and error state,
 * from a MiniPlayerControllerResource. That resource supplies the now-playing item, an optional
 * parent, an optional error and a message array. When the now-playing item has type "chapter" and
 * a parent exists, the parent supplies the title and the product, and also the logo when the item
 * has none. Images are first offered to ImageParser's offline handling. Failing that, a URL loads
 * with a placeholder as its error image, and a missing URL shows the placeholder directly.
 */
package pl.elsatec.newradio.utils;

import androidx.annotation.Nullable;

import com.belmelio.www.jpillow.model.Podcast;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.R;
import com.norrelor.android.library.view.NorrelorImageView;

import pl.elsatec.newradio.utils.miniplayer.MiniPlayerControllerResource;
import pl.zalbeno.musicplayer.utils.Check;

public class MiniPlayerController {

    /**
     * Index of the artist entry, so a non-null message array must hold at least four entries
     * whenever no error is set.
     */
    private static final int MESSAGE_ARTIST = 3;

    private final MiniPlayerControllerResource mResource;

    public MiniPlayerController(MiniPlayerControllerResource resource){
        Check.Argument.isNotNull(resource, "MiniPlayerControllerResource");
        this.mResource = resource;
    }

    public String getImage() {
        return getPodcastLogo(mResource.getNowPlaying().getSmallLogo());
    }

    public String getBigImage() {
        return getPodcastLogo(mResource.getNowPlaying().getLogo());
    }

    @Nullable
    private String getPodcastLogo(String logo) {
        if(logo == null && isChapterWithParent()) {
            logo = ((Podcast) mResource.getParent()).getLogo();
        }
        return logo;
    }

    /**
     * An error string takes priority over the message. Otherwise a non-empty artist entry is shown
     * on its own. Failing that, the first two entries are joined with a space: {"News", "Live", x,
     * ""} gives "News Live", and an empty first entry gives just "Live".
     */
    public String  getDescription() {
        String value;
        if (mResource.getError() != null) {
            value =  mResource.getError();
        } else {
            String[] message = mResource.getMessage();
            if (message == null) {
                value = "";
            } else if (isArtistData(message)) {
                value =  message[MESSAGE_ARTIST];
            } else {
                String firstLine;
                if (message[0] != null && !message[0].isEmpty()) {
                    firstLine = message[0] + " ";
                } else {
                    firstLine = "";
                }
                value =  firstLine + message[1];
            }
        }
        return value;
    }

    private boolean isArtistData(String[] message) {
        return !message[MESSAGE_ARTIST].isEmpty();
    }

    public String[]  getFullDescription() {
        return mResource.getMessage();
    }

    /**
     * When the chosen name is null the first message entry is used instead, so the message array
     * must be non-null whenever no name is available.
     */
    public String getText() {
        String name;
        if(isChapterWithParent()) {
            name = mResource.getParent().getName();
        } else {
            name =  mResource.getNowPlaying().getName();
        }

        String[] values = getFullDescription();
        if(name == null) {
            name = values[0];
        }

        return name;
    }

    public JPillowObject getProduct() {
        return isChapterWithParent() ? mResource.getParent() : mResource.getNowPlaying();
    }

    /**
     * equals is called on getType(), so every now-playing item must report a non-null type.
     */
    private boolean isChapterWithParent() {
        return mResource.getNowPlaying().getType().equals("chapter") && mResource.getParent() != null;
    }

    public boolean getIsError() {
        return mResource.getError() != null;
    }

    public void setImageView(NorrelorImageView image){
        loadImage(image, getImage(), R.drawable.placeholder_mini);
    }

    public void setBigImageView(NorrelorImageView image){
        loadImage(image,getBigImage(), R.drawable.placeholder_logo);
    }

    /**
     * If setImageViewIfIsOffline returns true the view is left as it set it; otherwise the URL or
     * the placeholder is applied.
     */
    private void loadImage( NorrelorImageView image, String imageUrl,int defultImageRes){
        if (!ImageParser.setImageViewIfIsOffline(imageUrl, image)) {
            if (imageUrl != null) {
                image.setErrorImageResId(defultImageRes);
                image.setImageUrl(imageUrl);
            } else {
                image.setImageResource(defultImageRes);
            }
        }
    }

}
