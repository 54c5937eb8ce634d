package corelib.player;

import corelib.core.CoreLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * PositionUpdater: utility class that triggers an event, processed by listener
 * {@link PositionUpdateListener#onProgressUpdate(int)}, every second. It
 * encapsulates the utilities of a Timer
 */
public class PositionUpdater
{
	private PositionUpdateListener listener_;

	private Timer progressTimer_;

	private int progress_ = 0;

	// progress update frequency (msec)
	private int freq_ = 1000;

	private boolean isPaused_ = false;

	/**
	 * Construct a PositionUpdater given a PositionUpdateListener
	 * 
	 * @param listener PositionUpdateListener object
	 */
	public PositionUpdater( PositionUpdateListener listener )
	{
		listener_ = listener;
	}

	/**
	 * Pause the progress update
	 */
	public void pause()
	{
		// The timer keeps running but its ticks are skipped, so progress_ stays frozen until start
		// is called again.
		isPaused_ = true;
	}

	/**
	 * Set progress value
	 * @param position
	 */
	public void setProgress( int position )
	{
		CoreLog.d( "Position = " + position );
		synchronized ( this )
		{
			progress_ = position;
		}
	}

	/**
	 * Start the progress update from the given position.
	 * @param position starting position (msec)
	 */
	public void start( int position )
	{
		CoreLog.i( "" );

		isPaused_ = false;

		// Cancels the old timer first. stop resets progress_ to 0 before the new position is set.
		if ( progressTimer_ != null )
			stop();

		setProgress( position );

		progressTimer_ = new Timer();
		progressTimer_.schedule( new TimerTask()
		{

			@Override
			public void run()
			{
				if ( !isPaused_ )
				{
					synchronized ( PositionUpdater.this )
					{
						// Each tick adds freq_ before reporting. For example, start(5000) reports
						// 6000 at once, then 7000 one second later.
						progress_ += freq_;

						if ( listener_ != null )
							listener_.onProgressUpdate( progress_ );
					}
				}
			}
		}, 0, freq_ );
	}

	/**
	 * Stop the progress update
	 */
	public void stop()
	{
		if ( progressTimer_ != null )
		{
			progressTimer_.cancel();
			progressTimer_ = null;

			setProgress( 0 );
		}
	}

}
