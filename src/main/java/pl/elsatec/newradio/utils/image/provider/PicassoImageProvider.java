/*
 * Loads images for the image provider server through Picasso. init installs a Picasso singleton
 * built from the given context. Each request reads the URL, context and resource ids from the
 * listener and loads the image into an ImageView or a Picasso Target.
 */
package pl.elsatec.newradio.utils.image.provider;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import pl.elsatec.newradio.utils.image.ImageProviderServer;

public class PicassoImageProvider implements ImageProviderServer.ImageProvider {

    @Override
    public void init(Context context) {
        // This must run before any Picasso.with call, because with otherwise creates its own
        // default singleton, and Picasso then rejects setSingletonInstance.
        Picasso.setSingletonInstance(createPicassoInstance(context));
    }

    private Picasso createPicassoInstance(Context context) {
        return new Picasso.Builder(context).build();
    }

    @Override
    public void requestImage(ImageView imageView, ImageProviderServer.ImageSettingListener listener) {
        // A null or empty URL makes this call do nothing, so the view keeps its current content
        // and gets no placeholder or error image.
        if (listener.getURL() != null && !listener.getURL().isEmpty()) {

            RequestCreator requestCreator = Picasso.with(listener.getContext()).load(listener.getURL());
            // A resource id of 0 means none was given, so the placeholder and error drawables are
            // set only for non-zero ids.
            if (listener.getDefaultResId() != 0) {
                requestCreator = requestCreator.placeholder(listener.getDefaultResId());
            }
            if (listener.getErrorResId() != 0) {
                requestCreator = requestCreator.error(listener.getErrorResId());
            }
            requestCreator.into(imageView);
        }
    }

    @Override
    public void requestImage(Target imageView, ImageProviderServer.ImageSettingListener listener) {
        String url = listener.getURL();
        // An empty URL is handled like a null one, which Picasso treats as no image to load.
        Picasso.with(listener.getContext()).load(url != null && url.isEmpty() ? null : url).into(imageView);
    }

    @Override
    public void cancelRequest(Target target, ImageProviderServer.ImageSettingListener listener) {
        // Cancelling needs only the target; the listener supplies just the context used to reach
        // Picasso.
        Picasso.with(listener.getContext()).cancelRequest(target);
    }


}
