/*
 * Callbacks for a network connection of a given type dropping or returning.
 */
package corelib.controller.listener;

public interface NetworkStateListener {
	public void onNetworkDisconnected(int type);
	public void onNetworkReconnected(int type);
}
