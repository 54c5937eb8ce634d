/*
 * Gathers the MediaFile children of a MediaFiles element into one list; inline = true means they
 * sit directly under it.
 */
package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** The media files of a linear creative. */
@Root(name = "MediaFiles", strict = false)
public class MediaFiles {
    @ElementList(entry = "MediaFile", inline = true, required = false)
    List<MediaFile> mMediaFiles;

    public List<MediaFile> getMediaFiles() {
        return mMediaFiles;
    }
}
