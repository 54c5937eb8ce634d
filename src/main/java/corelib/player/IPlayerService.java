package corelib.player;

import corelib.audio.AudioResource;

import java.util.List;

/**
 * Player control handed to bound clients through PlayerServiceBinder.getService.
 */
public interface IPlayerService
{
	/**
	 * Set play list.
	 * 
	 * @param playList
	 */
	public void play( List< AudioResource > playList );

	/** Starts playing */
	public void play();

	/** Stops playing */
	public void stop();

}
