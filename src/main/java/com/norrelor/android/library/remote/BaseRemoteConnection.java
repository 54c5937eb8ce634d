/*
 * Base class that routes incoming wearable paths to named actions. The constructor creates a
 * WearableRemoteController with this object as its listener, then lets the subclass fill the
 * remote map through addAction. After that, the controller calls isProcess and process for each
 * incoming path. The onCreate, onPause and onResume calls are passed on to the controller, so its
 * listener registration follows the host's lifecycle.
 */
package com.norrelor.android.library.remote;

import android.content.Context;

import java.util.HashMap;

public abstract class BaseRemoteConnection implements RemoteConnection, WearableRemoteController.WearableRemoteControllerListener {
    private final Context context;
    private HashMap<String, RemoteAction> remote = new HashMap<>();
    private final WearableRemoteController wearableRemoteController;

    public BaseRemoteConnection(Context context) {
        this.context = context;
        // context must be assigned before this line, because the controller's constructor reads it
        // back through getContext().
        wearableRemoteController = new WearableRemoteController(this);
        // Called from the constructor, so subclass fields are not yet assigned while the map is
        // being filled.
        addAction(remote);

    }

    protected abstract void addAction(HashMap<String, RemoteAction> remote);

    @Override
    public Context getContext() {
        return this.context;
    }

    protected WearableRemoteController getWearableRemoteController() {
        return wearableRemoteController;
    }

    @Override
    public boolean isProcess(String action) {
        return remote.containsKey(action);
    }

    @Override
    public void onCreate() {
        wearableRemoteController.onCreate();
    }

    @Override
    public void onPause() {
        wearableRemoteController.onPause();
    }

    @Override
    public void onResume() {
        wearableRemoteController.onResume();
    }

    @Override
    public void process(String action, String data) {
        // Expects isProcess to have returned true for this action; a path that was never
        // registered has no entry in the map.
        remote.get(action).onAction(data);
    }


    public interface RemoteAction {
        void onAction(String data);
    }
}
