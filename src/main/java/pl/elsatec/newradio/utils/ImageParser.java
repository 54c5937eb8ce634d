package pl.elsatec.newradio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import pl.elsatec.newradio.databases.graphics.GraphicDAO;
import pl.elsatec.newradio.databases.graphics.GraphicModel;

/**
 * Images of downloaded (offline) items, read from the files GraphicDAO recorded for their URLs.
 */
public class ImageParser {

    /**
     * Shows the downloaded copy of the image when there is one.
     *
     * @return whether the image was set from a downloaded file
     */
    public static boolean setImageViewIfIsOffline(String url, ImageView image) {
        GraphicModel model = url == null ? null : GraphicDAO.getInstance().getGraphicOfOffline(url);
        Bitmap bitmap = model == null ? null : parseBitmap(model.getPath());
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        return bitmap != null;
    }

    public static Bitmap parseBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
