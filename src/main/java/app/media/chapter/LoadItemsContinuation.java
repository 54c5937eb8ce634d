/*
 * Keeps the values ChapterRepository.buildChapter needs across a suspension: title, section,
 * next-page token, query, item list, playback config and page. On resume invokeSuspend records the
 * delivered value, marks stateIndex and calls buildChapter again.
 */
package app.media.chapter;

import continuations.ContinuationImpl;
import items.ChapterItem;
import playable.PlaybackConfig;

import java.util.List;

public final class LoadItemsContinuation extends ContinuationImpl {
    public Object result;
    public int stateIndex;
    public final ChapterRepository viewModel;
    public String title;
    public ChapterItem section;
    public String nextToken;
    public String query;
    public List items;
    public PlaybackConfig config;
    public Integer page;

    public LoadItemsContinuation(ChapterRepository chapterRepository, ContinuationImpl continuation) {
        super(continuation);
        viewModel = chapterRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateIndex |= Integer.MIN_VALUE;
        // All eight data arguments are null, so the only values carried into this call are the
        // ones held in this object's fields.
        return viewModel.buildChapter(null, null, null, null, null, null, null, null, this);
    }
}
