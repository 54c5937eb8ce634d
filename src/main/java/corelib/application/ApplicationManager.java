package corelib.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import corelib.activity.AbsSplashscreenActivity;
import corelib.cache.FileManager;
import corelib.controller.listener.NetworkStateListener;
import corelib.core.CoreLog;
import corelib.core.CoreObject;
import corelib.core.CoreString;
import corelib.network.NetworkStateReceiver;
import corelib.ui.support.UISupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @class ApplicationManager
 * @brief Manages the activities and the application states.
 *        <p>
 *        Application Manager class is the controller of the application
 *        lifecycle and manages the network connection.
 *        <p>
 *        It handles the network splash screen that cover the application when
 *        the network is physically not available, and the splash screen
 *        that cover the application while the application is launching.
 *        <p>
 *        The Application Manager allows to register maximum one splash screen
 *        and/or one network splash screen to display over the application.
 *        <p>
 *        This class provides the following:
 *        <li>The Splash Screen is started before the first-launch of the main
 *        activity.
 *        <li>The Network Splash Screen automatically cover the application
 *        when the network is not available.
 *        <p>
 *        Each activity must be responsible to register or unregister itself to
 *        the Application Manager, when hosting/destroying of the activities.
 *        Use corelib.activity.AbsActivity that already provide this
 *        feature.
 *        <p>
 *        Application Managers interface possess 2 methods to perform an
 *        action:
 *        <li>onBackground()
 *        <li>onForeground()
 */
public class ApplicationManager implements NetworkStateListener
{
	/**
	 * Holds objects under keys chosen by the caller. Saving again under the same key replaces the
	 * earlier object.
	 */
	private final Map<String, Object>					contextStorage_				= new HashMap<String, Object>();
	private static ApplicationManager					instance_					= null;
	/**
	 * True from init until dismissSplashscreen. While it is true, the first created activity
	 * starts the launch splash screen.
	 */
	private boolean										appLaunching_				= false;
	private Class<? extends AbsSplashscreenActivity>	splashScreenActivity_;
	private Class<? extends AbsSplashscreenActivity>	networkActivity_;
	/**
	 * True between starting the network splash screen and finishing it. It prevents a second one
	 * from being started.
	 */
	private boolean										noNetworkSplashscreenDisplayed_;
	private Class<?>									cls_						= null;
	private final ArrayList<NetworkStateListener>		networkListeners_			= new ArrayList<NetworkStateListener>();
	private final ArrayList<ApplicationManagerListener>	appManagerListeners_		= new ArrayList<ApplicationManagerListener>();
	/**
	 * Raised in onCreateActivity and lowered in onDestroyActivity. init resets it to 0.
	 */
	private int											aliveActivityCount_;
	/**
	 * Raised in onResumeActivity and lowered in onPauseActivity. It is 0 when no activity is
	 * resumed.
	 */
	private int											activeActivityCount_;
	/**
	 * The activity that last called onResumeActivity, kept after it pauses. Both splash screens
	 * are hidden by finishing it, so they must be the most recently resumed activity at that time.
	 */
	private Activity									lastActiveActivity_;
	private NetworkStateReceiver						networkStateReceiver_;
	private Context										applicationContext_;
	private final ArrayList<Activity>					activities_					= new ArrayList<Activity>();

	private String contentText_;
	private String contentTitle_;
	
	/**
	 * Static and set by init.
	 */
	public static String appName_ = null;
	

	/**
	 * @fn public static synchronized ApplicationManager getInstance()
	 * @brief Returns the singleton for the Application Manager
	 * @return Application Controller Singleton
	 */
	public static synchronized ApplicationManager getInstance()
	{
		// Synchronized on the class, so concurrent first calls create only one instance.
		if (instance_ == null)
			instance_ = new ApplicationManager();
		return instance_;
	}

	
	/**
	 * @fn private ApplicationManager()
	 * @brief Creates the Application Manager context
	 */
	private ApplicationManager()
	{
	}
	
	
	/**
	 * @fn public synchronized void addAppManagerListener(ApplicationManagerListener listener)
	 * @brief Registers an Application Manager listener so it can be notified by the Application Manager
	 * @param listener The listener to add
	 */
	public synchronized void addAppManagerListener(ApplicationManagerListener listener)
	{
		// Duplicates are ignored, so each listener is notified once per event. A null entry is
		// accepted here and dropped during notification.
		if (!appManagerListeners_.contains(listener))
			appManagerListeners_.add(listener);
	}

	
	/**
	 * @fn public synchronized void addNetworkListener(NetworkStateListener listener)
	 * @brief Registers a network listener so it can be notified by the Application Manager
	 * @param listener The listener to add
	 */
	public synchronized void addNetworkListener(NetworkStateListener listener)
	{
		// Null is rejected here, unlike in addAppManagerListener.
		CoreObject.mustNotBeNull(listener);

		if (!networkListeners_.contains(listener))
			networkListeners_.add(listener);
	}

	
	/**
	 * @fn private void checkShowNetworkSplashscreen()
	 * @brief Shows or hides the network splash screen depending on the network state.
	 * <p>
	 * In details, checks if the network splash screen is not already displayed, 
	 * checks if a callback to the splash screen has been recorded, and checks 
	 * if an activity is alive. Depending on the current network state, hides or shows 
	 * the network splash screen.
	 */
	private void checkShowNetworkSplashscreen()
	{
		// Network available, or nothing to show
		if ((networkStateReceiver_ != null && networkStateReceiver_.isConnected()) || lastActiveActivity_ == null
				|| noNetworkSplashscreenDisplayed_ || activeActivityCount_ <= 0 || networkActivity_ == null)
		{
			// Hide only when the receiver is missing or connected, the network splash screen is
			// shown, and an activity is resumed. Otherwise there is nothing to do.
			if (networkStateReceiver_ != null && !networkStateReceiver_.isConnected() || lastActiveActivity_ == null
					|| !noNetworkSplashscreenDisplayed_ || activeActivityCount_ <= 0)
				return;

			// Hide the network splash screen
			lastActiveActivity_.finish();
			// The finished activity is taken to be the network splash screen, since it was started
			// over the last resumed activity.
			noNetworkSplashscreenDisplayed_ = false;
		} 
		else
		{
			// Network not available
			Intent intent = new Intent(lastActiveActivity_, networkActivity_);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			lastActiveActivity_.startActivity(intent);
			// Set right after the start request, so a repeated disconnect does not start another
			// network splash screen.
			noNetworkSplashscreenDisplayed_ = true;
		}
	}
	
	
	/**
	 * @fn public void dismissSplashscreen()
	 * @brief Removes the splash screen if the application is still launching.
	 */
	public void dismissSplashscreen()
	{
		// lastActiveActivity_ is taken to be the splash screen here. Clearing
		// splashScreenActivity_ stops launchSplashscreen from starting it again until init sets
		// it.
		if (appLaunching_ && splashScreenActivity_ != null)
		{
			if (lastActiveActivity_ != null)
				lastActiveActivity_.finish();
			splashScreenActivity_ = null;
		}
		// Cleared in every case, even when no splash screen was registered.
		appLaunching_ = false;
	}

	
	/**
	 * @fn private synchronized void finish()
	 * @brief Exits the Application Manager by freeing all its resources, and notifying the listeners.
	 */
	private synchronized void finish()
	{
		lastActiveActivity_ = null;

		// Throws NullPointerException when the receiver was never started or finish already ran.
		// It is logged and the listeners are still notified.
		try 
		{
			networkStateReceiver_.removeListener(this);
			networkStateReceiver_.stopMonitoring();
			networkStateReceiver_ = null;
		}
		catch (NullPointerException e) 
		{
			CoreLog.w(e.getMessage());
		}
		
		// onFinish is sent to each listener. Null entries are removed on the way.
		Iterator<ApplicationManagerListener> iterator = appManagerListeners_.iterator();
		while (iterator.hasNext())
		{
			ApplicationManagerListener listener = iterator.next();
			if (listener == null)
				iterator.remove();
			else
			{
				listener.onFinish();
			}
		}
		
		// Cleared only after the listeners ran, so onFinish can still use getApplicationContext.
		applicationContext_ = null;
		
		// Clean the cache files
		FileManager.clean(true);
	}
	
	
	/**
	 * @fn public void finishAll()
	 * @brief Finishes the application by finishing all activities registered.
	 */
	public void finishAll()
	{
		// finish() only requests destruction. onDestroyActivity arrives later, after this loop and
		// the clear below.
		Iterator<Activity> iterator = activities_.iterator();
		
		while (iterator.hasNext())
		{
			Activity activity = iterator.next();
			
			if (activity != null)
			{
				activity.finish();
			}
		}
		
		// Emptied here, so later onDestroyActivity calls find nothing to remove. The counters
		// still drop as each destroy arrives.
		activities_.clear();
		
		finish();
	}

	
	/**
	 * @fn public Context getApplicationContext()
	 * @brief Gets the application context from the application manager prospective.
	 * @return The application context
	 */
	public Context getApplicationContext()
	{
		return applicationContext_;
	}

	
	/**
	 * @fn public int getCurrentConnectionType()
	 * @brief Indicates the current network connection type.
	 * <p>
	 * May be one of these values: ConnectivityManager.TYPE_MOBILE, 
	 * ConnectivityManager.TYPE_BLUETOOTH, ConnectivityManager.TYPE_DUMMY, 
	 * ConnectivityManager.TYPE_ETHERNET, ConnectivityManager.TYPE_MOBILE, 
	 * ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX
	 * @return The connection type, or -1 in case of errors.
	 */
	public int getCurrentConnectionType()
	{
		// Returns -1 before init starts the receiver or after finish clears it.
		return (networkStateReceiver_ != null) ? networkStateReceiver_.getCurrentConnectionType() : -1; 
		
	}

	
	/**
	 * @fn public synchronized void init(Context applicationContext, Class<? extends AbsSplashscreenActivity> networkActivity, Class<? extends AbsSplashscreenActivity> splashScreenActivity, String appName)
	 */
	public synchronized void init(Context applicationContext, Class<? extends AbsSplashscreenActivity> networkActivity, Class<? extends AbsSplashscreenActivity> splashScreenActivity,
			String appName)
	{
		appName_ = appName;
	
		// Launch state is reset on every init, so a second init after finishAll shows the splash
		// screen again.
		appLaunching_ = true;
		CoreObject.mustNotBeNull(applicationContext);
		CoreLog.i("");
		UISupport.getInstance();

		splashScreenActivity_ = splashScreenActivity;
		networkActivity_ = networkActivity;
		aliveActivityCount_ = 0;
		activeActivityCount_ = 0;
		lastActiveActivity_ = null;
		noNetworkSplashscreenDisplayed_ = false;
		// Listeners added before init are discarded here, so they must be registered after init.
		networkListeners_.clear();
		appManagerListeners_.clear();

		// Clear the registered activities
		activities_.clear();
		
		// Initialize the ApplicationPreference instance
		ApplicationPreference.getInstance().init(applicationContext);
		
		// Use to set preferences the first time
		if(!ApplicationPreference.getInstance().isPreference(ApplicationPreference.PREF_PLAYBKG_KEY))
		{
			ApplicationPreference.getInstance().setBooleanPreference(ApplicationPreference.PREF_PLAYBKG_KEY, true);
			ApplicationPreference.getInstance().setBooleanPreference(ApplicationPreference.PREF_CELLUKAR_DATA, true);
			ApplicationPreference.getInstance().setBooleanPreference(ApplicationPreference.PREF_AUTO_START_STATION_AT_LUNCH, false);
			ApplicationPreference.getInstance().setBooleanPreference(ApplicationPreference.PREF_STREAM_2G_3G_KEY, true);
			ApplicationPreference.getInstance().setBooleanPreference(ApplicationPreference.PREF_QUALITY_AUTO_KEY, false);
			ApplicationPreference.getInstance().setBooleanPreference(ApplicationPreference.PREF_QUALITY_HIGH_KEY, true);
			ApplicationPreference.getInstance().setBooleanPreference(ApplicationPreference.PREF_QUALITY_LOW_KEY, false);
		}
		
		// Assigned before the receiver starts, because launchSplashscreen and the receiver both
		// use it.
		applicationContext_ = applicationContext;
		
		initPlayerService();
	
		// Start the network receiver
		networkStateReceiver_ = new NetworkStateReceiver(this);
		// Callbacks may arrive from here on and call onNetworkDisconnected or
		// onNetworkReconnected.
		networkStateReceiver_.startMonitoring(applicationContext_);

		// Create the cache management system
		FileManager.init(applicationContext_);
		// FileManager.init must come first, since the directory is created through it.
		FileManager.createDirectory(".image-cache");
	}
	
	private void initPlayerService()
	{
	}
	
	
	/**
	 * @fn public synchronized boolean isApplicationInBackground()
	 * @brief Indicates whether the application is in the background.
	 * @return True if the application is in background.
	 */
	public synchronized boolean isApplicationInBackground()
	{
		// Background means at least one activity is alive and none is resumed. Alive 2 and active
		// 0 gives true. Alive 0 gives false.
		return aliveActivityCount_ != 0 && activeActivityCount_ == 0;
	}

	
	/**
	 * @fn public synchronized boolean isApplicationStarted()
	 * @brief Indicates whether the application is currently running, can be either in background or in foreground).
	 * @return True if the application is currently running.
	 */
	public synchronized boolean isApplicationStarted()
	{
		return aliveActivityCount_ != 0;
	}

	
	/**
	 * @fn public boolean isNetworkConnected()
	 * @brief Indicates whether the network is connected
	 * @return True if the network is connected
	 */
	public boolean isNetworkConnected()
	{
		// Reports false while no receiver is running.
		return (networkStateReceiver_ != null) ? networkStateReceiver_.isConnected() : false; 
	}

	
	/**
	 * @fn public synchronized boolean isNoNetworkSplashscreenDisplayed()
	 * @brief Indicates whether the network splash screen is currently displayed.
	 * @return True if the network splash screen is displayed.
	 */
	public synchronized boolean isNoNetworkSplashscreenDisplayed()
	{
		return noNetworkSplashscreenDisplayed_;
	}

	
	/**
	 * @fn private void launchSplashscreen(Activity activity)
	 * @brief Launches a splash screen if network is connected and if the application is in launching state.
	 * @param activity The activity to start
	 */
	private void launchSplashscreen(Activity activity)
	{
		// Only the first created activity (alive count 1) starts the splash screen, and only while
		// connected.
		if (appLaunching_ && splashScreenActivity_ != null && aliveActivityCount_ == 1 && isNetworkConnected() )
		{
			Intent intent = new Intent(activity, splashScreenActivity_);
			// Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			applicationContext_.startActivity(intent);
		}
	}

	
	/**
	 * @fn private void notifyConnectivityChanged()
	 * @brief Notifies the network listeners of network state changes.
	 */
	private void notifyConnectivityChanged()
	{
		// Any exception, such as a null receiver after finish, is logged and stops notification of
		// the remaining listeners.
		try
		{
			Iterator<NetworkStateListener> iterator = networkListeners_.iterator();

			while(iterator.hasNext())
			{
				NetworkStateListener listener = iterator.next();
				if (listener == null)
					iterator.remove();
				else
				{
					// The state is read from the receiver for each listener, not from the type
					// passed to the triggering callback.
					if (networkStateReceiver_.isConnected())
						listener.onNetworkReconnected(networkStateReceiver_.getCurrentConnectionType());
					else
						listener.onNetworkDisconnected(networkStateReceiver_.getCurrentConnectionType());
				}
			}			
		}
		catch (Exception e)
		{
			CoreLog.e("EXCEPTION notifyConnectivityChanged:" + e.toString());
		}
	}

	
	/**
	 * @fn public synchronized void onCreateActivity(Activity activity)
	 * @brief Processes the action of creating an activity.
	 * <p>
	 * This method has be called by each activity when they are created.
	 * @param activity The current activity that is in creating state
	 */
	public synchronized void onCreateActivity(Activity activity)
	{
		// Counted before launchSplashscreen, so the first activity sees a count of 1.
		aliveActivityCount_++;

		CoreLog.d("Alive activities: " + aliveActivityCount_);

		registerActivity(activity);

		launchSplashscreen(activity);
	}

	
	/**
	 * @fn public synchronized void onDestroyActivity(Activity activity)
	 * @brief Processes the action of destroying an activity.
	 * <p>
	 * This method has be called by each activity when they are destroyed.
	 * @param activity The current activity that is in destroying state
	 */
	public synchronized void onDestroyActivity(Activity activity)
	{
		aliveActivityCount_--;
		CoreLog.d("Alive activities: " + aliveActivityCount_);

		unregisterActivity(activity);
	}

	
	/**
	 * @fn public void onNetworkDisconnected(int networkType)
	 * @brief Processes the action when disconnected from the network, 
	 *        depending on the network type. It checks for any network splash
	 *        screen to display and notifies all network listeners.
	 * @param networkType The type of network connection:	
	 * 			<li>ConnectivityManager.TYPE_MOBILE: disconnected to a cellular 
	 * 			(GPRS, EGDE, 3G, HSDPA, UMTS, CMDA, EVDO, ...) connection
	 * 			<li>ConnectivityManager.TYPE_BLUETOOTH:  disconnected to a 
	 * 			Bluetooth connection
	 * 			<li>ConnectivityManager.TYPE_DUMMY: disconnected in case, the
	 * 			Network library is used with another technology than connection 
	 * 			capabilities
	 * 			<li>ConnectivityManager.TYPE_ETHERNET: disconnected to an Ethernet 
	 * 			connection
	 * 			<li>ConnectivityManager.TYPE_MOBILE: disconnected to a cellular 
	 * 			(GPRS, EGDE, 3G, HSDPA, UMTS, CMDA, EVDO, ...) connection
	 * 			<li>ConnectivityManager.TYPE_WIFI: disconnected to a Wi-Fi 
	 * 			connection
	 * 			<li>ConnectivityManager.TYPE_WIMAX: disconnected to a WiMax 
	 * 			connection
	 */
	@Override
	public void onNetworkDisconnected(int networkType)
	{
		CoreLog.i("Network Type  : " + networkType);

		// The network splash screen is handled before listeners are told.
		checkShowNetworkSplashscreen();
		notifyConnectivityChanged();
	}

	
	/**
	 * @fn public void onNetworkReconnected(int networkType)
	 * @brief Processes the action when reconnected to the network, 
	 *        depending on the network type. It hides any displayed network
	 *        splash screen and notifies all network listeners.
	 * @param networkType The type of network connection:	
	 *  			<li>ConnectivityManager.TYPE_MOBILE: connected to a cellular 
	 *  			(GPRS, EGDE, 3G, HSDPA, UMTS, CMDA, EVDO, ...) connection
	 *  			<li>ConnectivityManager.TYPE_BLUETOOTH: connected to a 
	 *  			Bluetooth connection
	 *  			<li>ConnectivityManager.TYPE_DUMMY: connected in case, the
	 *  			Network library is used with another technology than 
	 *  			connection capabilities
	 *  			<li>ConnectivityManager.TYPE_ETHERNET: connected to an 
	 *  			Ethernet connection
	 *  			<li>ConnectivityManager.TYPE_MOBILE: connected to a cellular 
	 *  			(GPRS, EGDE, 3G, HSDPA, UMTS, CMDA, EVDO, ...) connection
	 *  			<li>ConnectivityManager.TYPE_WIFI: connected to a Wi-Fi 
	 *  			connection
	 *  			<li>ConnectivityManager.TYPE_WIMAX: connected to a WiMax 
	 *  			connection
	 */
	@Override
	public void onNetworkReconnected(int networkType)
	{
		CoreLog.i("Network Type  : " + networkType);

		// Finishes lastActiveActivity_ directly, without the other checks made in
		// checkShowNetworkSplashscreen.
		if (noNetworkSplashscreenDisplayed_)
		{
			lastActiveActivity_.finish();
			noNetworkSplashscreenDisplayed_ = false;
		}
		notifyConnectivityChanged();
	}

	
	/**
	 * @fn public synchronized void onPauseActivity(Activity activity)
	 * @brief Processes the action of pausing an activity.
	 * <p>
	 * This method has be called by each activity when they are paused.
	 * @param activity The current activity in paused state
	 */
	public synchronized void onPauseActivity(Activity activity)
	{
		// The background event is not sent here but in onStopActivity.
		activeActivityCount_--;
		CoreLog.d("Active activities: " + activeActivityCount_);
	}

	
	/**
	 * @fn public synchronized void onResumeActivity(Activity activity)
	 * @brief Processes the action of resuming an activity. 
	 * <p>
	 * This method has be called by each activity when they are resumed.
	 * @param activity The current activity in resumed state
	 */
	public synchronized void onResumeActivity(Activity activity)
	{
		activeActivityCount_++;
		CoreLog.d("Active activities: " + activeActivityCount_);

		lastActiveActivity_ = activity;

		// The old activity pauses before the new one resumes, so the count returns to 1 on each
		// switch between activities and onForeground fires then too.
		if (activeActivityCount_  == 1)
		{
			Iterator<ApplicationManagerListener> iterator = appManagerListeners_.iterator();
			while (iterator.hasNext())
			{

				ApplicationManagerListener listener = iterator.next();
				if (listener == null)
					iterator.remove();
				else
				{
					listener.onForeground();
				}
			}
		}
		
		// The network splash screen is checked only when the count goes from 0 to 1.
		if (activeActivityCount_ == 1)
		{
			checkShowNetworkSplashscreen();
		}
	}

	
	/**
	 * @fn public synchronized void onStopActivity(Activity activity)
	 * @brief Processes the action of stopping an activity. 
	 * <p>
	 * This method has be called by each activity when they are stopped. It calls the
	 * {@link ApplicationManagerListener#onBackground()} method for each registered 
	 * listener, when the application is in background.
	 * @param activity The current activity in stopped state
	 */
	public synchronized void onStopActivity(Activity activity)
	{
		CoreLog.d("Active: " + activeActivityCount_);
		// Checked at stop rather than pause. When switching activities, the next one has resumed
		// before the old one stops, so the count is 1 and no background event fires.
		if (activeActivityCount_ == 0)
		{
			Iterator<ApplicationManagerListener> iterator = appManagerListeners_.iterator();
			while (iterator.hasNext())
			{
				ApplicationManagerListener listener = iterator.next();

				if (listener == null)
					iterator.remove();
				else
				{
					listener.onBackground();
				}
			}
		}
	}

	
	/**
	 * @fn private synchronized void registerActivity(Activity activity)
	 * @brief Registers a network listener for the specified activity so it can
	 *        be notified by the Application Manager.
	 * <p>
	 * If the activity does not supply the
	 * {@link NetworkStateListener NetworkStateListener} interface,
	 * it is only added to the registered activities.
	 * @param activity The activity to add
	 */
	private synchronized void registerActivity(final Activity activity)
	{
		// Added directly, without the duplicate check made in addNetworkListener.
		if (activity instanceof NetworkStateListener)
			networkListeners_.add((NetworkStateListener)activity);

		activities_.add(activity);
	}
	
	
	/**
	 * @fn public synchronized void removeNetworkListener(NetworkStateListener listener)
	 * @brief Unregisters a network listener so it will not be notified by the Application Manager
	 * @param listener NetworkStateListener to unregister
	 */
	public synchronized void removeNetworkListener(NetworkStateListener listener)
	{
		CoreObject.mustNotBeNull(listener);
		// List removal drops the first equal entry only.
		networkListeners_.remove(listener);
	}

	
	/**
	 * @fn public Object restoreContext(String who)
	 * @brief Gets the context of the application.
	 * <p>
	 * The context <b>never</b> manages static data! However, it is used to keep
	 * references on dynamic data. It is mostly used to restore some data
	 * when restarting the application.
	 * <p>
	 * @param who The identifier of the context request
	 * @return The context of the device.
	 */
	public Object restoreContext(String who)
	{
		// The key must not be empty. Returns null when nothing was saved under it.
		CoreString.mustNotBeEmpty(who);
		return contextStorage_.get(who);
	}

	
	/**
	 * @fn public void saveContext(String who, Object obj)
	 * @brief Saves the current context of the application.
	 * <p>
	 * The context <b>never</b> manages static data! However, it is used to keep
	 * references on dynamic data. It is mostly used to restore some data
	 * when restarting the application.
	 * <p>
	 * @param who The identifier of the context request
	 * @param obj The object to keep as the context of the device.
	 */
	public void saveContext(String who, Object obj)
	{
		CoreString.mustNotBeEmpty(who);
		// Null is rejected, so a null from restoreContext always means nothing was saved.
		CoreObject.mustNotBeNull(obj);
		contextStorage_.put(who, obj);
	}

	
	/**
	 * @fn private synchronized void unregisterActivity(Activity activity)
	 * @brief Unregisters a network listener for the specified activity so it will
	 *        not be notified by the Application Manager.
	 * <p>
	 * @param activity The activity to remove
	 */
	private synchronized void unregisterActivity(Activity activity)
	{
		if (activity instanceof NetworkStateListener)
			networkListeners_.remove(activity);

		activities_.remove(activity);
	}

	
	/**
	 * @fn public synchronized void unregisterActivity(ApplicationManagerListener listener)
	 * @brief Unregisters an Application Manager listener.
	 * <p>
	 * @param listener  The listener to remove
	 */
	public synchronized void unregisterActivity(ApplicationManagerListener listener)
	{
		// Removes from appManagerListeners_, not from activities_.
		appManagerListeners_.remove(listener);
	}
}
