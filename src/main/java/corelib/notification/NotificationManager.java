package corelib.notification;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Schedules named notifications on one shared Timer. A name can be active only once at a time. A
 * single notification may carry an invalidater that calls onInvalidateNotification after the
 * notification fires or is removed.
 */
public class NotificationManager
{

	private static final String TAG = "NotificationManager";

	private static NotificationManager instance_ = null;

	private Timer timer_ = new Timer();
	private Map< String, TimerTask > notifications_ = Collections
		.synchronizedMap( new HashMap< String, TimerTask >() );
	/**
	 * invalidaters_ and invalidatersTime_ share the same keys and are filled and emptied together.
	 */
	private Map< String, TimerTask > invalidaters_ = Collections
		.synchronizedMap( new HashMap< String, TimerTask >() );
	private Map< String, Long > invalidatersTime_ = Collections
		.synchronizedMap( new HashMap< String, Long >() );

	public static NotificationManager getInstance()
	{
		if ( instance_ == null )
			instance_ = new NotificationManager();
		return instance_;
	}

	private NotificationManager()
	{
	}

	/**
	 * Aggiunge una task di invalidazione. Se essa scade viene rimossa e il
	 * listener riceve onInvalidateNotification.
	 * 
	 * @param _name
	 *            nome della notifica
	 * @param _time
	 *            tempo di invalidazione
	 */
	private void addInvalidater( final String _name, final long _time,
		final NotificationManagerListener _listener )
	{
		synchronized ( this )
		{
			// The task is only stored here. scheduleInvalidater starts its countdown later.
			invalidaters_.put( _name, new TimerTask()
			{

				@Override
				public void run()
				{
					// Clears its own entries before the callback, so the name has no stale
					// invalidater left.
					removeInvalidater( _name );
					_listener.onInvalidateNotification( _name );
				}
			} );
			invalidatersTime_.put( _name, _time );
		}
	}

	/**
	 * Aggiunge una notifica ripetitiva
	 * 
	 * @param _name nome della notifica
	 * @param _delay ritardo
	 * @param _period periodicità
	 * @param _listener listener
	 * @return true se la notifica è stata aggiunta con successo
	 */
	public synchronized boolean addRepeatNotification( final String _name, final long _delay, long _period,
		final NotificationManagerListener _listener )
	{
		boolean result = false;

		// Fails if the name is already active. Timer rejects a negative delay or a non-positive
		// period.
		if ( ( _listener != null ) && ( _name != null ) && !notifications_.containsKey( _name ) && ( _delay >= 0 )
			&& ( _period > 0 ) && ( _listener != null ) )
		{
			result = true;

			// Drops any pending invalidater left by an earlier notification with this name.
			removeInvalidater( _name );

			final TimerTask tmpTimerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					_listener.onNotification( _name );
				}
			};

			notifications_.put( _name, tmpTimerTask );

			timer_.schedule( tmpTimerTask, _delay, _period );
		}

		return result;
	}

	/**
	 * Aggiunge una notifica singola
	 * 
	 * @param _name nome della notifica
	 * @param _delay ritardo
	 * @param _invalidateTime tempo di invalidazione
	 * @param _listener listener
	 * @return true se la notifica è stata aggiunta con successo
	 */
	public synchronized boolean addSingleNotification( final String _name, final long _delay,
		final long _invalidateTime, final NotificationManagerListener _listener )
	{
		boolean result = false;

		// An _invalidateTime of 0 means no invalidater is created.
		if ( ( _listener != null ) && ( _name != null ) && !notifications_.containsKey( _name ) && ( _delay >= 0 )
			&& ( _invalidateTime >= 0 ) && ( _listener != null ) )
		{
			result = true;

			removeInvalidater( _name );

			if ( _invalidateTime != 0 )
				addInvalidater( _name, _invalidateTime, _listener );

			final TimerTask tmpTimerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					// Removed before the callback, so the listener may add the same name again.
					notifications_.remove( _name );

					// The invalidation countdown starts when the notification fires. For example,
					// firing at t with _invalidateTime 5000 gives onInvalidateNotification at
					// t+5000 ms.
					if ( _invalidateTime != 0 )
						scheduleInvalidater( _name );

					_listener.onNotification( _name );
				}
			};

			notifications_.put( _name, tmpTimerTask );

			timer_.schedule( tmpTimerTask, _delay );
		}

		return result;
	}

	private void removeInvalidater( String _name )
	{
		synchronized ( this )
		{
			TimerTask tmpTimerTask = invalidaters_.remove( _name );
			if ( tmpTimerTask != null )
			{
				tmpTimerTask.cancel();
				invalidatersTime_.remove( _name );
			}
		}
	}

	/**
	 * Rimuove la notifica
	 * 
	 * @param _name
	 *            nome della notifica
	 * @param _invalidateEnable
	 *            indica se il contatore di invalidazione deve essere avviato o
	 *            rimosso
	 */
	public synchronized void removeNotification( String _name, boolean _invalidateEnable )
	{
		if ( _name != null )
		{
			TimerTask tmpTimerTask = notifications_.remove( _name );
			if ( tmpTimerTask != null )
				tmpTimerTask.cancel();

			// true starts the stored invalidater's countdown now; false cancels it and forgets it.
			if ( _invalidateEnable )
				scheduleInvalidater( _name );
			else
				removeInvalidater( _name );

		}
	}

	private void scheduleInvalidater( String _name )
	{
		synchronized ( this )
		{
			// A TimerTask can be scheduled only once. A second schedule throws and is ignored
			// here, so removing twice with _invalidateEnable true still fires only once.
			if ( invalidaters_.containsKey( _name ) )
				try
				{
					timer_.schedule( invalidaters_.get( _name ), invalidatersTime_.get( _name ) );
				}
				catch ( Exception e )
				{
				}
		}
	}

	/**
	 * After this call the instance cannot be used; the next getInstance creates a new one.
	 */
	public void terminate()
	{
		if ( timer_ != null )
		{
			timer_.cancel();
			timer_ = null;
		}

		notifications_.clear();
		notifications_ = null;

		invalidaters_.clear();
		invalidaters_ = null;

		invalidatersTime_.clear();
		invalidatersTime_ = null;

		instance_ = null;
	}

}
