/*
 * Builds the intents and the pending intent through which other components send MobileVLCService
 * its phone-only commands, on top of the helpers of NorreLorServiceCommunication. Each factory
 * wraps one of the service's command constants. The download intent also carries the media and the
 * chapter as strings, which the service passes on to DownloadChapterController.
 */
package pl.zalbeno.vlcservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.parser.JPillowObject;

import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterController;

/**
 * The phone's commands for MobileVLCService: cast and chapter download.
 */
public class MobileNorreLorServiceCommunication extends NorreLorServiceCommunication {
    /**
     * The request code of the broadcast PendingIntent, which keeps it apart from other pending
     * intents of the app built on an equal intent.
     */
    private static final int CODE_ONCLICK_DISCONNECT_CAST = 5;

    public static PendingIntent createDisconnectCast(Context context) {
        // FLAG_ONE_SHOT lets the pending intent fire only once, and FLAG_IMMUTABLE stops the
        // receiver side from filling in its intent.
        return PendingIntent.getBroadcast(context, CODE_ONCLICK_DISCONNECT_CAST,
                createIntent(MobileVLCService.VLC_SERVICE_COMMEND_DISCONNECT_CAST),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static Intent createStarWithCast(Context context) {
        return createStartServiceIntent(context, MobileVLCService.VLC_SERVICE_COMMEND_START_WITH_CAST, MobileVLCService.class);
    }

    public static Intent createStartDownload(JPillowObject media, Chapter chapter, Context context) {
        Intent intent = createStartServiceIntent(context, MobileVLCService.VLC_SERVICE_COMMEND_START_DOWNLOAD, MobileVLCService.class);
        // Both objects travel as their toString forms; MobileVLCService reads them back under the
        // same two extra keys.
        intent.putExtra(DownloadChapterController.EXTRA_CHAPTER_PARENT, media.toString());
        intent.putExtra(DownloadChapterController.EXTRA_CHAPTER, chapter.toString());
        return intent;
    }
}
