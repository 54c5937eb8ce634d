package corelib.notification;

public interface NotificationManagerListener
{
	/**
	 * A notification has expired. This callback is sent only to the listeners
	 * added with the method
	 * {@link NotificationManager#addSingleNotification}
	 * 
	 * @param _name
	 *            name of notification
	 */
	void onInvalidateNotification( String _name );

	/**
	 * Called on the Timer thread each time the notification fires.
	 */
	void onNotification( String _name );

}
