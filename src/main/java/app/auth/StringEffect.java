/*
 * Coroutine lambda taking a String and a continuation. invoke casts the first argument to String
 * and builds a fresh instance via create, which keeps only the continuation. It then runs the body
 * at once. The body passes the resumed result to ScreenComponents.throwIfFailure and returns a new
 * Object.
 */
package app.auth;

import app.ui.screens.ScreenComponents;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StringEffect extends SuspendLambda implements Function2 {

    public StringEffect(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return new StringEffect(2, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((StringEffect) create((String) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ScreenComponents.throwIfFailure(result);
        return new Object();
    }
}
