package corelib.application;

/**
 * @interface ApplicationManagerListener
 * @brief Application state listener.
 *        <p>
 *        This interface notifies the listeners to the application status changes.
 */
public interface ApplicationManagerListener 
{
	/**
	 * @fn  public abstract void onBackground()
	 * @brief  Notifies the application that it is in background state.
	 */
	public abstract void onBackground();
	
	
	/**
	 * @fn  public void onFinish()
	 * @brief  Notifies the application that it is going to quit.
	 */
	public abstract void onFinish();
	
	
	/**
	 * @fn  public abstract void onForeground()
	 * @brief  Notifies the application that it is in foreground state.
	 */
	public abstract void onForeground();
}
