package corelib.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Holds the icon and texts of one status bar notification.
 */
public class DeviceStatusBarNotifier
{
	private Context context_ = null;

	private Notification notification_;
	private android.app.NotificationManager notificationManager_;
	private PendingIntent contentIntent_;

	private int icon_ = 0;
	private String tickerText_;
	private String contentTitle_;
	private String contentText_;

	/**
	 * Costruttore
	 * 
	 * @param context
	 *            context del Service/Activity
	 * @param icon
	 *            icona che appare nella status bar
	 * @param tickerText
	 *            testo che appare nella status bar tra cui lo slide out
	 *            la status bar
	 * @param contentTitle
	 *            testo
	 * @param contentText
	 */
	public DeviceStatusBarNotifier( Context context, int icon, String tickerText, String contentTitle,
		String contentText )
	{
		context_ = context;
		icon_ = icon;
		tickerText_ = tickerText;
		contentTitle_ = contentTitle;
		contentText_ = contentText;
	}

	/**
	 * Rimuove la notifica con id 0 dalla status bar
	 */
	public void cancel()
	{
		// The id is always 0, so every instance cancels the same notification.
		notificationManager_ = (android.app.NotificationManager) context_.getSystemService( Context.NOTIFICATION_SERVICE );
		notificationManager_.cancel( 0 );
	}

	public String getContentText()
	{
		return contentText_;
	}

	public String getContentTitle()
	{
		return contentTitle_;
	}

	public int getIcon()
	{
		return icon_;
	}

	public String getTickerText()
	{
		return tickerText_;
	}

	/**
	 * These setters only change the stored values and do not repost a notification that is already
	 * shown.
	 */
	public void setContentText_( String contentText )
	{
		contentText_ = contentText;
	}

	public void setContentTitle_( String contentTitle )
	{
		this.contentTitle_ = contentTitle;
	}

	public void setIcon_( int icon )
	{
		this.icon_ = icon;
	}

}
