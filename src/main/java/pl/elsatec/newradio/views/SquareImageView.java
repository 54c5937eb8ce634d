/*
 * Shows a square, optionally bordered cover for a media item, choosing the logo URL by the item's
 * type and loading it into a network image view. setImageLogo stores the fallback URL and the
 * item, clears any pending podcast lookup, then resolves the URL through the type-specific
 * helpers. A show with no logo of its own may start a podcast request through JPillowManager; the
 * listener callbacks then replace the fallback image with the podcast's logo. Clicks go to a
 * CoverClickListener, and selectIfPlaying highlights the cover when its permalink matches the
 * now-playing session.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belmelio.www.jpillow.model.Answer;
import com.belmelio.www.jpillow.model.Bookmark;
import com.belmelio.www.jpillow.model.Category;
import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.People;
import com.belmelio.www.jpillow.model.Picture;
import com.belmelio.www.jpillow.model.Podcast;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.library.view.JPillowNetworkImageView;
import com.norrelor.android.norrelor.R;

import java.util.Iterator;
import java.util.List;

import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.Const;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyApplication;

public class SquareImageView extends LinearLayout implements JPillowListener {

    public enum RadioLogoDisplayOptions {
        SHOW_LOGO_PRIORITY,
        RADIO_LOGO_PRIORITY,
        NO_PRIORITY,
    }


    /**
     * Canonical class name, used as the log tag for warnings and errors.
     */
    private static final String TAG = SquareImageView.class.getCanonicalName();

    protected JPillowNetworkImageView image;
    private JPillowObject mediaItem;
    private CoverClickListener listener;

    /**
     * When true, setImageUrl ignores the URL it is given and loads defaultLogoUrl instead.
     */
    private boolean faultyUrl = false;
    private String defaultLogoUrl;
    /**
     * Permalink of the podcast requested by getShowLogoUrl, or null when no request is pending;
     * replies for any other podcast are ignored.
     */
    private String pendingPodcastPermalink;

    private int size; //size in px of this view, read from a dimension resource

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        // Only podcast replies matter; they answer the request made in getShowLogoUrl.
        if (objectsType.equals(Tags.PODCAST)) {
            // A null value means setImageLogo ran again after the request, so the reply belongs to
            // an item this view no longer shows.
            if (pendingPodcastPermalink == null) {
                return;
            }
            String logoUrl;
            if (!objects.isEmpty()) {
                Podcast podcast = (Podcast) objects.get(0);
                // Only the first object is checked: if its permalink differs from the pending one,
                // the reply is stale and the current image stays.
                if (!pendingPodcastPermalink.equals(podcast.getPermalink())) {
                    return;
                }
                logoUrl = getPodcastLogoUrl(podcast);

            } else {
                // An empty reply means the podcast gave nothing, so the fallback logo is shown.
                logoUrl = defaultLogoUrl;
            }
            setImageUrl(logoUrl);
        }
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {
        // A failed podcast request falls back to the default logo, but only while a request is
        // still pending.
        if (objectsType.equals(Tags.PODCAST) && pendingPodcastPermalink != null) {
            setImageUrl(defaultLogoUrl);
        }
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    public interface CoverClickListener {
        void onCoverClick(JPillowObject mediaItem, List<? extends JPillowObject> originalList);

        void onCoverClick(JPillowObject mediaItem, SquareImageView squareImageView);
    }

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating the layout and reading application resources is skipped in the layout editor,
        // so image stays null there.
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // The hosting context becomes the click listener only if it implements
            // CoverClickListener; setup or setListener can replace it later.
            listener = (CoverClickListener) context;
        } catch (ClassCastException e) {
            Logs.w(TAG, "Cannot create listener. Will not be able to handle clicks on the images: " + e.getMessage());
        }
        if (inflater != null) {
            inflater.inflate(R.layout.cover_layout, this);

            image = findViewById(R.id.image);
            //TODO: change to new image if needed
            image.setDefaultImageResId(Const.DEFAULT_ADAPTER_IMAGE);
            image.setErrorImageResId(Const.DEFAULT_ADAPTER_IMAGE);

            // These wrap-content params with equal margins are what setup and adjustImageSizeTo
            // later resize, so setup depends on init having set them.
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int margin = MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cover_img_padding);

            lp.setMargins(margin, margin, margin, margin);
            lp.gravity = Gravity.CENTER;
            setLayoutParams(lp);
            // The padding equals the margin, so the image is inset from the border drawn by setup.
            setPadding(margin, margin, margin, margin);

        } else {
            Logs.e(TAG, "Null inflater. Cannot init SquareImageView. Exiting");
        }
    }

    private void coverClicked() {
        // A click before setImageLogo, or with no listener, does nothing.
        if (mediaItem != null && listener != null) {

            listener.onCoverClick(mediaItem, this);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the inner image takes the selected state; this layout's own selected flag is not
        // changed, because super is not called.
        image.setSelected(selected);
    }

    protected void setImageUrl(String url) {

        image.setImageUrl(faultyUrl ? defaultLogoUrl : url);
    }

    /**
     * Setup the image view
     *
     * @param imageSizeResourceId - the size of the image, as a resource
     * @param border              - indicate if this image should have a background border or not
     * @param enableCoverPlay     - indicate if clicks on this image should be reported to the listener
     * @param listener            - a listener for image clicks
     */
    public void setup(int imageSizeResourceId, boolean border, boolean enableCoverPlay, CoverClickListener listener) {

        // The size resource is converted to pixels and applied to both width and height.
        size = MyApplication.getContext().getResources().getDimensionPixelSize(imageSizeResourceId);

        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = size;
        lp.width = size;
        setLayoutParams(lp);

        // With false, no click handler is installed, but one set by an earlier call stays in
        // place.
        if (enableCoverPlay) {
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    coverClicked();
                }
            });
        }

        if (border) {
            setBackgroundResource(R.drawable.bg_border);
        }

        // A null argument keeps the current listener, for example the one taken from the context
        // in init.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setListener(CoverClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a size in pixels directly, unlike setup, which takes a dimension resource id.
     */
    public void adjustImageSizeTo(int rawPixelSize) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = rawPixelSize;
        lp.width = rawPixelSize;
        setLayoutParams(lp);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured height is replaced by the measured width, so the view is always square
        // whatever height its parent allows.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public void selectIfPlaying() {

        boolean playing = false;

        // A null item, a null item permalink or a null session all raise NullPointerException
        // here, and each case is treated as not playing.
        try {
            String permalink = getMediaItemPermalink();
            String nowPlayingPermalink = getNowPlayingPermalink();
            playing = permalink.equals(nowPlayingPermalink);
        } catch (NullPointerException e) {
            playing = false;
        }
        image.setSelected(playing);

    }

    private String getNowPlayingPermalink() {
        // The context must implement NowPlayingSessionListener; the session's current item decides
        // the permalink.
        NowPlayingSession nowPlayingSession = ((NowPlayingSession.NowPlayingSessionListener) getContext()).getNowPlayingSession();
        String permalink;
        final JPillowObject nowPlaying = nowPlayingSession.getNowPlaying();

        // While a chapter plays, its podcast's permalink is used, so the podcast's cover is
        // selected during any of its chapters.
        if (nowPlaying instanceof Chapter) {
            permalink = ((Chapter) nowPlaying).getPodcastPermalink();
        } else {
            permalink = nowPlayingSession.getNowPlayingPermalink();
        }
        return permalink;
    }

    private String getMediaItemPermalink() {

        String itemPermalink;
        // A picture is matched by the permalink of its target, not by its own permalink.
        if (mediaItem instanceof Picture) {
            itemPermalink = ((Picture) mediaItem).getTargetPermalink();
        } else {
            itemPermalink = mediaItem.getPermalink();
        }
        return itemPermalink;
    }

    /**
     * Method to pick the right logo Url depending on the item type
     *
     * @param item
     * @param fallBackUrl  - a fallback url in case the item has no logo. This logo is also used to display
     *                     the logo if a callback failed (ex. the case of a show with no logo)
     * @param logoDisplayOption
     */
    public void setImageLogo(JPillowObject item, String fallBackUrl, RadioLogoDisplayOptions logoDisplayOption) {

        defaultLogoUrl = fallBackUrl;
        mediaItem = item;
        pendingPodcastPermalink = null;
        // For a null item or a type not listed below, the empty string is passed to the image
        // view.
        String logoUrl = "";

        if (item instanceof Radio) {
            logoUrl = getRadioLogoUrl((Radio) item, logoDisplayOption);

        } else if (item instanceof Show) {
            logoUrl = getShowLogoUrl((Show) item);

        } else if (item instanceof Podcast) {
            logoUrl = getPodcastLogoUrl((Podcast) item);

        } else if (item instanceof Picture) {
            logoUrl = ((Picture) item).getPictureUrl();

        } else if (item instanceof Category) {
            logoUrl = ((Category) item).getLogoUrl();

        } else if (item instanceof Answer) {
            logoUrl = ((Answer) item).getImageUrl();

        } else if (item instanceof Bookmark) {
            logoUrl = ((Bookmark)item).getLogoUrl();

        }

        setImageUrl(logoUrl);
    }

    private String getRadioLogoUrl(Radio radio, RadioLogoDisplayOptions logoDisplayOption) {
        String logoUrl = "";
        // Only SHOW_LOGO_PRIORITY looks at the current show; RADIO_LOGO_PRIORITY and NO_PRIORITY
        // both go straight to the radio logo. Because getShowLogoUrl falls back to defaultLogoUrl,
        // the radio logo replaces an empty show result only when that fallback is empty too.
        if (logoDisplayOption == RadioLogoDisplayOptions.SHOW_LOGO_PRIORITY) {
            Show show = radio.getCurrentShow();
            if (show != null) {
                logoUrl = getShowLogoUrl(show);
            }
        }
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = radio.getLogo();
        }
        return logoUrl;
    }

    /**
     * Order is podcast logo, then the first animator picture of the publishing radio's current
     * show, then the radio logo. Example: no podcast logo, and animators with pictures null and
     * "b.png", gives "b.png". A null result becomes the empty string.
     */
    private String getPodcastLogoUrl(Podcast podcast) {
        String logoUrl = podcast.getLogo();
        if (TextUtils.isEmpty(logoUrl)) {
            Radio parentRadio = podcast.getPublishingRadio();
            if (parentRadio != null) {
                Show show = parentRadio.getCurrentShow();
                if (show != null) {
                    logoUrl = getAnimatorsImage(show);
                }
                if (TextUtils.isEmpty(logoUrl)) {
                    logoUrl = parentRadio.getLogo();
                }
            }
        }
        if (logoUrl == null) {
            logoUrl = "";
        }
        return logoUrl;
    }

    /**
     * Order is show logo, then the first animator picture, then a podcast lookup. If a lookup is
     * started, the fallback URL is returned at once and onObjectsListReceived later swaps in the
     * podcast's logo.
     */
    private String getShowLogoUrl(Show show) {
        String logoUrl;
        logoUrl = show.getLogo();
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = getAnimatorsImage(show);
        }

        if (TextUtils.isEmpty(logoUrl)) {
            String podcastUrl = show.getPodcastPermalink();
            if (TextUtils.isEmpty(podcastUrl)) {
                logoUrl = defaultLogoUrl; // No podcast url to fetch an updated picture, so use the fallback one.
            } else {
                // The permalink is stored before the request is sent, so the callbacks can match
                // the reply to this request.
                pendingPodcastPermalink = podcastUrl;
                JPillowManager.getInstance().getPodcast(podcastUrl, this);
            }
        }
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = defaultLogoUrl;
        }
        return logoUrl;
    }

    /**
     * Animators are scanned in list order and the first non-empty picture wins. A null list, no
     * animators or only empty pictures gives the empty string.
     */
    private String getAnimatorsImage(Show show) {
        String logoUrl = "";
        List<People> animators = show.getAnimators();
        if (animators != null) {
            for (People animator : animators) {
                logoUrl = animator.getPicture();
                if (!TextUtils.isEmpty(logoUrl)) {
                    break;
                }
            }
        }
        if (logoUrl == null) {
            logoUrl = "";
        }
        return logoUrl;
    }
}
