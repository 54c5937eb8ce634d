/*
 * Suspension record for ChapterRepository.resolve that saves a StreamAlternative and a ChapterItem
 * beside the resumed value and state index.
 */
package app.media.chapter;

import continuations.ContinuationImpl;
import items.ChapterItem;
import items.StreamAlternative;

public final class LoadSectionContinuation extends ContinuationImpl {
    public Object result;
    public int stateIndex;
    public final ChapterRepository viewModel;
    public StreamAlternative section;
    public ChapterItem item;

    public LoadSectionContinuation(ChapterRepository chapterRepository, ContinuationImpl continuation) {
        super(continuation);
        viewModel = chapterRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set without touching the stored state, and resolve is re-entered with
        // null arguments and this object.
        this.stateIndex |= Integer.MIN_VALUE;
        return viewModel.resolve(null, null, this);
    }
}
