/*
 * Builds the action list for one chapter item, always four entries in a fixed order: favorite
 * toggle, seek backward, seek forward, download state. Only the favorite and download entries go
 * through MediaActionFilter.resolveActionState, with the configured playback mode and the current
 * session's chapter info. Either of them can therefore come back as a different availability than
 * the raw one chosen here.
 */
package app.auth;

import app.actions.ActionFactory;
import app.actions.model.ActionAvailability;
import app.chapters.ChapterItem;
import config.AppConfig;
import app.config.PlaybackMode;
import app.mediasession.MediaActionFilter;
import app.session.AccessTokenResponse;
import app.session.ChapterInfo;
import app.state.AppStateStore;
import app.session.CurrentSession;
import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;

public final class ChapterActionsBuilder {
    public final AppStateStore store;
    public final ActionFactory actionFactory;
    public final AppConfig settings;

    public ChapterActionsBuilder(AppStateStore store, ActionFactory actionFactory, AppConfig settings) {
        this.store = store;
        this.actionFactory = actionFactory;
        this.settings = settings;
    }

    public final ArrayList buildActions(ChapterItem chapter) {
        ArrayList list = new ArrayList<>();
        ActionAvailability favoriteAction = chapter.favorite
                ? ActionAvailability.RemoveFromFavorites
                : ActionAvailability.AddToFavorites;

        CurrentSession currentSession = this.store.currentSession;
        // The session value can be null; chapterInfo is then null as well and is passed to the
        // filter that way.
        AccessTokenResponse session = (AccessTokenResponse) currentSession.session.getValue();
        ChapterInfo chapterInfo = session != null ? session.chapterInfo : null;
        PlaybackMode playbackMode = this.settings.playbackMode;

        ActionAvailability resolvedFavorite =
                MediaActionFilter.resolveActionState(favoriteAction, playbackMode, chapterInfo);
        list.add(this.actionFactory.createAction(resolvedFavorite));
        list.add(this.actionFactory.createAction(ActionAvailability.SeekBackward));
        list.add(this.actionFactory.createAction(ActionAvailability.SeekForward));

        ActionAvailability downloadRaw;
        // Maps by the download state's ordinal position: 0 offers download, 1 shows in-progress, 2
        // offers deletion. Reordering that enum changes which action a state gets.
        switch (chapter.downloadState.ordinal()) {
            case 0:
                downloadRaw = ActionAvailability.DownloadChapter;
                break;
            case 1:
                downloadRaw = ActionAvailability.DownloadInProgress;
                break;
            case 2:
                downloadRaw = ActionAvailability.DeleteChapter;
                break;
            default:
                // Any ordinal beyond 2 throws, so a new download state needs its own case here.
                throw new NoWhenBranchMatchedException();
        }

        // The session is read again instead of reusing chapterInfo, so the download entry is
        // resolved against whatever value the session holds at this point.
        AccessTokenResponse session2 = (AccessTokenResponse) currentSession.session.getValue();
        ChapterInfo chapterInfo2 = session2 != null ? session2.chapterInfo : null;

        ActionAvailability resolvedDownload = MediaActionFilter.resolveActionState(
                downloadRaw, playbackMode, chapterInfo2);
        list.add(this.actionFactory.createAction(resolvedDownload));
        return list;
    }
}
