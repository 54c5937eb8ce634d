/*
 * Builds relative file paths of the form top folder, permalink folder, file name and extension.
 * Graphics get a random numeric file name. Recordings get a name made from the formatted date and
 * the sanitized title, with the extension taken from the stream URL.
 */
package pl.elsatec.newradio.utils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class PathCreater {
    private static final String TAG = Debug.getClassTag(PathCreater.class);
    private static final String MAIN_FOLDER = "Norrelor/";
    /**
     * The quoted '_%s' is copied literally into the formatted date, so the output keeps a %s
     * placeholder that createDirectToFile then fills with the sanitized name.
     */
    private static final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'_%s'");
    private static final int MAX_VALUE_OF_RANDOM = 50000;
    private static final int MIN_VALUE_OF_RANDOM = 10000;

    /**
     * Paths are relative, under "Norrelor/<permalink>/". The extension must include its leading
     * dot.
     */
    public static String createPathToFile(String parentPermalink, String subPath, String extension) {
        return MAIN_FOLDER + parentPermalink + "/" + subPath + extension;
    }

    public static String createGraphicPath(String permalink, String extension) {
        return createPathToFile(permalink, generateRandomFileName(), extension);
    }

    private static String generateRandomFileName() {
        // nextInt(50000) yields 0 to 49999, so the names range from 10000 to 59999. Collisions are
        // possible because nothing checks for existing files.
        return String.valueOf(new Random().nextInt(MAX_VALUE_OF_RANDOM) + MIN_VALUE_OF_RANDOM);
    }

    public static String createDirectToFile(String parentPermalink,String name, Date date, String stream) {
        // The date format runs first and String.format second; spaces are then replaced across the
        // whole path, including the permalink.
        String path =  createPathToFile(parentPermalink,String.format(mSimpleDateFormat.format(date), replaceSpecialSign(name)), getExtension(stream)).replace(" ", "_");
        Log.i(TAG, path);
        return path;
    }

    private static String replaceSpecialSign(String pathToFile) {
        // Every character other than ASCII letters, digits, dot and hyphen becomes an underscore.
        return pathToFile.replaceAll("[^a-zA-Z0-9.-]", "_");
    }

    @NonNull
    private static String getExtension(String stream) {
        int indexToken = stream.indexOf("?");
        String path = indexToken >= 0 ? stream.substring(0, indexToken) : stream;
        int scheme = path.indexOf("://");
        int slash = path.lastIndexOf("/");
        int index = path.lastIndexOf(".");
        return index > slash && (scheme < 0 || slash > scheme + 2) ? path.substring(index) : "";
    }
}
