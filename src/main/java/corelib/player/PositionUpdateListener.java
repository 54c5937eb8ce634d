/*
 * Callback receiving each playback position, in milliseconds, pushed by PositionUpdater.
 */
package corelib.player;

public interface PositionUpdateListener
{
	void onProgressUpdate( int position );
}
