/*
 * Coroutine lambda that reacts to one LoadResult. For three error kinds it resolves a message
 * string and hands it, with the playback session, to PlaybackUiUtils.requireNonEmptyError, and it
 * logs the message and cause of every result. create copies the view model and session into a new
 * instance and stores the incoming value in event, which invokeSuspend then reads. invoke runs
 * both steps together.
 */
package app.auth;

import app.loading.AccountRequiredError;
import app.loading.LoadResult;
import app.loading.MusicServiceError;
import app.loading.PremiumRequiredError;
import logging.AppLog;
import app.media.PlaybackSession;
import strings.StringResolver;
import app.ui.screens.ScreenComponents;
import app.ui.util.PlaybackUiUtils;
import com.norrelor.android.resources.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ErrorMessageEffect extends SuspendLambda implements Function2 {
    /**
     * Set by create before invokeSuspend runs; holds the LoadResult being handled.
     */
    public Object event;
    public final AuthFlow viewModel;
    public final PlaybackSession view;

    public ErrorMessageEffect(AuthFlow viewModel, PlaybackSession view, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ErrorMessageEffect effect = new ErrorMessageEffect(this.viewModel, this.view, continuation);
        effect.event = value;
        return effect;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ErrorMessageEffect) create((LoadResult) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        LoadResult event = (LoadResult) this.event;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ScreenComponents.throwIfFailure(result);

        // Message text comes from the view model's StringResolver, looked up by resource id.
        StringResolver timer = this.viewModel.getTimer();
        PlaybackSession view = this.view;
        // The checks run in this order; a result matching none of the three shows no message but
        // is still logged below.
        if (event instanceof AccountRequiredError) {
            PlaybackUiUtils.requireNonEmptyError(view,
                    timer.resolve(R.string.automotive_mediaSession_message_accountRequired));
        } else if (event instanceof PremiumRequiredError) {
            PlaybackUiUtils.requireNonEmptyError(view,
                    timer.resolve(R.string.automotive_mediaSession_message_premiumRequired));
        } else if (event instanceof MusicServiceError) {
            PlaybackUiUtils.requireNonEmptyError(view,
                    timer.resolve(R.string.automotive_mediaSession_message_musicServiceRequired));
        }

        AppLog logger = AppLog.instance;
        // Runs for every event, including ones that showed no message; a null event throws
        // NullPointerException here.
        logger.error(event.message(), event.cause());
        return Unit.INSTANCE;
    }
}
