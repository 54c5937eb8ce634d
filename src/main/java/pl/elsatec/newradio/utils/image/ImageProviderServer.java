/*
 * Hands out the image-loading backend, a new Picasso-based provider on each call. It also defines
 * the contracts the backend works with: loading into a view or a Picasso Target, cancelling a
 * Target's load, and setup with a Context.
 */
package pl.elsatec.newradio.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Target;

import pl.elsatec.newradio.utils.image.provider.PicassoImageProvider;

public class ImageProviderServer {
    public static ImageProvider getProvider() {
        return new PicassoImageProvider();
    }

    public static interface ImageProvider {
        void requestImage(ImageView view, ImageSettingListener listener);
        void requestImage(Target target, ImageSettingListener listener);
        void cancelRequest(Target target,ImageSettingListener listener);
        void init(Context context);
    }

    /**
     * Supplies one request's URL, its default and error resource ids, and its Context.
     */
    public static interface ImageSettingListener {
        String getURL();

        int getDefaultResId();

        int getErrorResId();

        Context getContext();
    }
}
