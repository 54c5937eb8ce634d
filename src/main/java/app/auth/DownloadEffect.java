/*
 * Coroutine lambda taking a DownloadRequest and a continuation. invoke casts the first argument to
 * DownloadRequest, so any other type throws ClassCastException. It then builds a fresh instance
 * through create, which keeps only the continuation, and runs its body at once. The body passes
 * the resumed result to ScreenComponents.throwIfFailure and returns a new Object.
 */
package app.auth;

import app.offline.DownloadRequest;
import app.ui.screens.ScreenComponents;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DownloadEffect extends SuspendLambda implements Function2 {

    public DownloadEffect(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return new DownloadEffect(2, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((DownloadEffect) create((DownloadRequest) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ScreenComponents.throwIfFailure(result);
        return new Object();
    }
}
