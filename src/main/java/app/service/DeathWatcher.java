/*
 * Binder death callback whose binderDied does nothing when the remote process dies.
 */
package app.service;

import android.os.IBinder;

public final class DeathWatcher implements IBinder.DeathRecipient {

    @Override
    public final void binderDied() {
    }
}
