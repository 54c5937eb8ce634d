/*
 * Keeps a rotating list of image sources and, on each loadImage, produces the next image for an
 * OnImageChangeListener. A URL that has an offline copy in the graphics database is stored as a
 * file path and decoded locally; any other URL is requested through ImageProviderServer, which
 * reads the URL from this object and reports back through an ImageContainerTarget. Each result
 * passes through setImageBitmap, which keeps the last bitmap and forwards it to the listener. The
 * error bitmap is used instead when the URL is empty, the load fails or the bitmap is null. The
 * list itself is the lock for adding, clearing and loading.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.databases.graphics.GraphicDAO;
import pl.elsatec.newradio.databases.graphics.GraphicModel;
import pl.elsatec.newradio.utils.image.ImageProviderServer;
import pl.elsatec.newradio.utils.image.OnImageChangeListener;
import pl.zalbeno.musicplayer.diagnostic.Log;

/**
 * This class contains all url of images which should be shown.
 * Downloading images from network or opening from cached file is in this class.
 * This class is connected with {@link OnImageChangeListener} which is notified when a new image is ready.
 *
 */
public class ImageContainer implements ImageProviderServer.ImageSettingListener {

    private static final String TAG = "ImageContainer";
    private  List<ImageElement> mUrlsList;
    OnImageChangeListener mOnImageChangeListener;


    private Bitmap mErrorBitmap;
    private ImageContainerTarget mTarget = new ImageContainerTarget();

    private int mIndexOfShowImage;
    private Bitmap mBitamp;
    private ImageElement mELement;
    private final Context mContext;

    public ImageContainer(Context context ,int errorRes) {
        mContext = context;
        mUrlsList = new ArrayList<>();
        mIndexOfShowImage = 0;
        mErrorBitmap = BitmapFactory.decodeResource(mContext.getResources(), errorRes);
    }

    /**
     * Add new image url to list.If is file in DB then add to list path to file else add URL to list.
     * @param url
     */
    public void addImageUrl(String url) {

        synchronized (mUrlsList){
            String fileUrl = checkIfImageInDataBase(url);
            // An empty string from the database lookup means there is no offline copy, so the
            // network URL is kept instead.
            if(!fileUrl.isEmpty()) {
                addNewURL(fileUrl, true);
            }else{
                addNewURL(url, false);
            }
        }
    }

    private void addNewURL(String url, boolean isFile) {
        // Entries are deduplicated by exact string, so adding the same URL twice leaves one entry.
        if(!checkIfContain(url)) {
            mUrlsList.add(new ImageElement(url, isFile));
        }
    }

    private boolean checkIfContain(String url) {
        for(ImageElement element: mUrlsList)
        {
            if(element.getUrl().equals(url)) return true;
        }
        return false;
    }


    private String checkIfImageInDataBase(String url) {
        GraphicModel model = GraphicDAO.getInstance().getGraphicOfOffline(url);
         // Returns the path of the offline copy, or an empty string when the database has no
         // record for this URL.
         return model==null?"":model.getPath();
    }

    public void cleanAllUrl() {
        synchronized (mUrlsList) {
            mUrlsList.clear();
            // Resets the index so that the next load starts again at the first entry.
            mIndexOfShowImage = 0;
        }
    }


    /**
     * Round robin over the list: with three entries, successive calls show 0, 1, 2, 0. The index
     * is advanced and wrapped before loading, while mELement keeps the entry being shown. An empty
     * list returns at once and leaves the current bitmap in place.
     */
    public void loadImage() {
         synchronized (mUrlsList) {
             if(mUrlsList.size()==0) return;
             mELement = mUrlsList.get(mIndexOfShowImage);
             mIndexOfShowImage++;
             Log.d("ImageContainer", "loadImage: "+mUrlsList.size()+" "+mIndexOfShowImage);
             if (mIndexOfShowImage >= mUrlsList.size()) {
                 mIndexOfShowImage = 0;
             }
             loadImageIfNecessary(false);
         }
    }

    /**
     * For an empty URL, any pending network request is cancelled so that its result cannot replace
     * the placeholder that is shown next.
     */
    private void loadImageIfNecessary(boolean isInLayoutPass) {
        if (TextUtils.isEmpty(mELement.getUrl())) {
            if (mTarget != null) {
                ImageProviderServer.getProvider().cancelRequest(mTarget,this);
            }
            loadPlaceHolder();
        }else if(mELement.isFile){
            loadFromFile();
        }
        else {
            loadFromNetwork(isInLayoutPass);
        }
    }

    private void loadFromNetwork(boolean isInLayoutPass) {
        // Each request gets a fresh target, and mTarget keeps it so that a later empty entry can
        // cancel it.
        mTarget = new ImageContainerTarget();
        ImageProviderServer.getProvider().requestImage(mTarget, this);
    }

    private void loadPlaceHolder(){
        setImageBitmap(mErrorBitmap);

    }

    private void loadFromFile() {
        setImageBitmap(ImageParser.parseBitmap(mELement.getUrl()));
    }

    /**
     * The provider reads the URL of the element chosen by the most recent loadImage.
     */
    @Override
    public String getURL() {
        return mELement.url;
    }

    /**
     * Both resource ids return 0; placeholder and error images are handled here through
     * mErrorBitmap.
     */
    @Override
    public int getDefaultResId() {
        return 0;
    }

    @Override
    public int getErrorResId() {
        return 0;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    class ImageContainerTarget implements Target {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // A null bitmap is treated like a failure and shows the error bitmap.
            if(bitmap == null)
                loadPlaceHolder();
            else
                setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            loadPlaceHolder();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }

    /**
     * The bitmap is stored even when no listener is set, so setImageChangeListiner can deliver it
     * later.
     */
    private void setImageBitmap(Bitmap bitmap){
        mBitamp = bitmap;
        if(mOnImageChangeListener!=null)
        mOnImageChangeListener.needToRefreshImageInView(mBitamp);

    }



    public void setImageChangeListiner(OnImageChangeListener listener) {
        mOnImageChangeListener = listener;
        // Delivers the last image at once, so a listener attached after loading still gets the
        // current bitmap.
        if(mBitamp!=null){
            mOnImageChangeListener.needToRefreshImageInView(mBitamp);
        }
    }
    public int getSize(){
        return mUrlsList.size();
    }

    public Bitmap getErrorBitmap() {
        return mErrorBitmap;
    }


    /**
     * One source in the rotation; isFile chooses decoding from a local path over a network
     * request.
     */
    class ImageElement {
        String url;
        boolean isFile;

        ImageElement(String url, boolean isFile) {
            this.url = url;
            this.isFile = isFile;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isFile() {
            return isFile;
        }

        public void setFile(boolean file) {
            isFile = file;
        }
    }

}
