/*
 * Coroutine lambda taking a List and a continuation. invoke casts the first argument to List and
 * builds a fresh instance via create, which keeps only the continuation. It then runs the body at
 * once. The body passes the resumed result to ScreenComponents.throwIfFailure and returns a new
 * Object.
 */
package app.auth;

import app.ui.screens.ScreenComponents;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ListEffect extends SuspendLambda implements Function2 {

    public ListEffect(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return new ListEffect(2, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ListEffect) create((List) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ScreenComponents.throwIfFailure(result);
        return new Object();
    }
}
