/*
 * Answers session queries by forwarding them to a delegate proxy held in an atomic reference.
 * While no delegate is set, it returns the shared no-op session or false. Open-session requests
 * are never opened directly: they are logged and registered with the dispatcher as an
 * OpenSessionEvent. Construction also registers an indexed callback with the same dispatcher.
 */
package app.adapter;

import callbacks.IndexedCallback;

import events.OpenSessionEvent;

import dispatch.EventDispatcher;

import android.util.Log;

import session.SessionOptions;

import text.StringBuilders;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeSessionProxy {
    public final EventDispatcher dispatcher;
    public final AtomicReference<NativeSessionProxy> delegate = new AtomicReference<>(null);
    public static final NativeSession noOpSession = new NativeSession();

    public NativeSessionProxy(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        dispatcher.register(new IndexedCallback(this, 25));
    }

    public NativeSession getSession(String sessionId) {
        // The delegate is read once into a local, so the null check and the forwarded call see the
        // same instance even if another thread swaps the reference.
        NativeSessionProxy instance = this.delegate.get();
        if (instance == null) {
            return noOpSession;
        }
        return instance.getSession(sessionId);
    }

    public boolean isAvailable() {
        NativeSessionProxy instance = this.delegate.get();
        return instance != null && instance.isAvailable();
    }

    public boolean hasSession(String sessionId) {
        NativeSessionProxy instance = this.delegate.get();
        return instance != null && instance.hasSession(sessionId);
    }

    public void openSession(String sessionId, long timestamp, SessionOptions sessionData) {
        String message = StringBuilders.concat("Deferring native open session: ", sessionId);
        // The verbose log is written only when that tag allows VERBOSE; the event is registered
        // either way.
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        this.dispatcher.register(new OpenSessionEvent(sessionId, timestamp, sessionData));
    }
}
