/*
 * IInterface whose asBinder returns null, so no binder backs it.
 */
package app.service;

import android.os.IBinder;
import android.os.IInterface;

public final class NullBinder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return null;
    }
}
