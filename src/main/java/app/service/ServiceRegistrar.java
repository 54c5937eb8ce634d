/*
 * On construction, links a BinderBridge to this registrar and wraps a new NullBinder in a
 * WeakReference. It then adds a fresh LifecycleCallbacks to the AppRegistry callback list, and
 * only after that stores the given service task in the volatile field.
 */
package app.service;

import app.billing.BinderBridge;
import app.lifecycle.LifecycleCallbacks;
import app.registry.AppRegistry;
import app.tasks.CallableTask;

import java.lang.ref.WeakReference;

public final class ServiceRegistrar {

    public static volatile ServiceRegistrar instance;

    public volatile CallableTask service;

    public ServiceRegistrar(CallableTask service) {
        new BinderBridge(this);
        NullBinder binder = new NullBinder();
        new WeakReference<>(binder);
        LifecycleCallbacks callback = new LifecycleCallbacks();
        AppRegistry.getInstance().callbacks.add(callback);
        this.service = service;
    }
}
