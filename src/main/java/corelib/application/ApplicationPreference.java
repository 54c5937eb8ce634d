package corelib.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import corelib.core.CoreLog;
import corelib.core.CoreObject;
import corelib.core.CoreString;

import java.util.UUID;

/**
 * @class	ApplicationPreference
 * @brief	Manage system preferences and store them
 * <p>
 */
public class ApplicationPreference
{
	private static ApplicationPreference 	instance_ 					= null;
	/**
	 * Static and shared by every caller. It stays null until init, so setters and getUID fail
	 * before init.
	 */
	private static SharedPreferences 		sharedPreferences_;
	/**
	 * Name of the preference file. Changing it leaves values stored under the old name unread.
	 */
	private static final String 			CONFIG_FILENAME 			= "config";
	/**
	 * Lock used only while creating the instance.
	 */
	private static Object 					synchronizer_ 				= new Object();
	/**
	 * Key under which the generated UID is stored.
	 */
	private static final String 			UID 						= "uid";

	// Setting preferences
	public static final String				PREF_PLAYBKG_KEY			= "PREF_PLAYBKG_KEY";
	/**
	 * These strings are the stored key names. Renaming one leaves existing values unread under the
	 * new name.
	 */
	public static final String				PREF_CELLUKAR_DATA			= "PREF_CELLUKAR_DATA";
	public static final String				PREF_AUTO_START_STATION_AT_LUNCH = "PREF_AUTO_START_STATION_AT_LUNCH";
	public static final String				PREF_STREAM_2G_3G_KEY		= "PREF_STREAM_2G_3G_KEY";
	
	public static final String				PREF_QUALITY_AUTO_KEY		= "PREF_QUALITY_AUTO_KEY";
	public static final String				PREF_QUALITY_HIGH_KEY 		= "PREF_QUALITY_HIGH_KEY";
	public static final String				PREF_QUALITY_LOW_KEY 		= "PREF_QUALITY_LOW_KEY";
	
	/**
	 * @fn		public static ApplicationPreference getInstance()
	 * @brief 	Return the single instance of this object
	 * @return 	Application preference object
	 */
	public static ApplicationPreference getInstance()
	{
		// Unlocked check first, then a recheck inside the lock, so concurrent first calls create
		// only one instance.
		if (instance_ == null) 
		{
			synchronized (synchronizer_) 
			{
				if (instance_ == null)
					instance_ = new ApplicationPreference();
			}
		}
		return instance_;
	}


	/**
	 * @fn private ApplicationPreference()
	 * @brief This constructor is hidden for a sake of singleton.
	 */
	private ApplicationPreference() 
	{
		// Resets the shared preferences to null, so init must run after the instance is created.
		sharedPreferences_ 	= null;
	}
	
	
	/**
	 * @fn public boolean isPreference(String key)
	 * @brief Check if a key contains a preference.
	 * <p>
	 * This method checks the key exists with a preference associated. If one of the param is
	 * null it will throw a warning.
	 * <p>
	 * @param key		Preference key
	 * @return			True if the key contains a preference, false otherwise
	 */
	public boolean isPreference(String key)
	{
		boolean isPreference = false;
		// Returns false and logs a warning when the key is null or init has not run.
		if(key != null && sharedPreferences_ != null)
			isPreference = sharedPreferences_.contains(key);
		else
			CoreLog.w("");
		
		return isPreference;
	}

	/**
	 * @fn	private boolean privateIsGetSafeContext(String key)
	 * @brief	Checks if the preference mapping is possible
	 * <p>
	 * @param	key					Preference key
	 * @return	True if the preference mapping is acceptable, False otherwise
	 */
	private boolean privateIsGetSafeContext(String key)
	{
		// Returns true for every key, so the getters never return early because of it.
		return (true);
	}

	
	/**
	 * @fn	private void privateIsSetSafeContext(String key)
	 * @brief	Checks if the preference mapping is possible
	 * <p>
	 * @param	key					Preference key
	 */
	private void privateIsSetSafeContext(String key)
	{
		/* Checking the context */
		CoreObject.mustNotBeNull(sharedPreferences_);
		// Setters require init to have run and a non-empty key.
		CoreString.mustNotBeEmpty(key);
	}

	
	/**
	 * @fn public Boolean getBooleanPreference(String key)
	 * @brief Return a Boolean from a key.
	 * <p>
	 * Returns null if the preference has been saved with another type.
	 * <p>
	 * @param key		Preference key to get
	 * @return 			Boolean associated to key
	 */
	public Boolean getBooleanPreference(String key)
	{
		Boolean	result = null;
		
		try
		{
			if (privateIsGetSafeContext(key) == false)
			{
				return (result);
			}
		}
		catch (Exception ex)
		{
			CoreLog.printException("Preference has already been saved with an other type (not Boolean)", ex);
			return (result);
		}

		try
		{
			// A missing key reads as false, not null. Null comes only from a type mismatch.
			result = sharedPreferences_.getBoolean(key, false);
		}
		catch (ClassCastException ccEx)
		{
			CoreLog.printException("Preference has already been saved with an other type (not Boolean)", ccEx);
		}
		
		return (result);
	}


	/**
	 * @fn		public Float getFloatPreference(String key)
	 * @brief	Return a Float from a key
	 * <p>
	 * Returns null if the preference has been saved with another type.
	 * <p>
	 * @param key		Preference key to get
	 * @return 			Float associated to key
	 */
	public Float getFloatPreference(String key)
	{
		Float	result = null;

		if (privateIsGetSafeContext(key) == true)
		{
			try
			{
				// A missing key reads as 0. Null comes only from a type mismatch.
				result = sharedPreferences_.getFloat(key, 0);
			}
			catch (ClassCastException ccEx)
			{
				CoreLog.printException("Preference has already been saved with an other type (not Float)", ccEx);
			}
		}
		return (result);
	}


	/**
	 * @fn		public Integer getIntegerPreference(String key)
	 * @brief	Return an Integer from a key
	 * Returns null if the preference has been saved with another type.
	 * <p>
	 * @param	key					Preference key to get
	 * @return					Integer associated to key
	 */
	public Integer getIntegerPreference(String key)
	{
		Integer result = null;

		if (privateIsGetSafeContext(key) == true)
		{
			try
			{
				result = sharedPreferences_.getInt(key, 0);
			}
			catch (ClassCastException ccEx)
			{
				CoreLog.printException(" Preference has already saved with other type (not Integer)", ccEx);
			}
		}
		return (result);
	}


	
	/**
	 * @fn		public Long getLongPreference(String key)
	 * @brief	Return a Long from a key
	 * Returns null if the preference has been saved with another type.
	 * <p>
	 * @param key			Preference key to get
	 * @return		Long associated to key
	 */
	public Long getLongPreference(String key)
	{
		Long result = null;

		if (privateIsGetSafeContext(key) == true)
		{
			try
			{
				result = sharedPreferences_.getLong(key, 0);
			}
			catch (ClassCastException ccEx)
			{
				CoreLog.printException(" Preference has already saved with other type (not Long)", ccEx);
			}
		}
		return (result);
	}


	/**
	 * @fn		public String getStringPreference(String key)
	 * @brief	Return a String from a key
	 * Returns null if the preference has been saved with another type.
	 * <p>
	 * @param key			Preference key to get
	 * @return			String associated to key 
	 */
	public String getStringPreference(String key)
	{
		String	result = null;
		
		if (privateIsGetSafeContext(key) == true)
		{
			try
			{
				// Both a missing key and a type mismatch give null.
				result = sharedPreferences_.getString(key, null);
			}
			catch (ClassCastException ccEx)
			{
				CoreLog.printException("Preference has already been saved with an other type (not String)", ccEx);
			}
		}
		return (result);
	}


	/**
	 * @fn		public String getUID()
	 * @brief	Generate if necessary and get the UID of the device
	 * <p>
	 * The UID is stored within the settings of the application. The UID is then available
	 * through replace re-install and until the user clears the settings.
	 * The generated UID is UUID compliant.
	 * <p>
	 * @return		New or existing uid
	 */
	public String getUID()
	{
		CoreObject.mustNotBeNull(sharedPreferences_);
		
		// Reading the uid within the configuration file
		String uid = sharedPreferences_.getString(UID, null);
		
		// Generated once as a random UUID and stored, so later calls return the same value until
		// the preferences are cleared.
		if(uid == null)
		{
			// Generate uid
			uid = UUID.randomUUID().toString();
			
			// Save the new uid
			SharedPreferences.Editor	editor = sharedPreferences_.edit();
			editor.putString(UID, uid);
			// commit writes synchronously, so the next read finds the stored UID.
			editor.commit();
		}
			
		return uid;
	}


	/**
	 * @fn		public void init(Context context)
	 * @brief	Initialize the context's instance of ApplicationPreference.
	 * <p>
	 * @param context			Application context
	 */
	public void init(Context context)
	{
		CoreObject.mustNotBeNull(context);
		// MODE_PRIVATE keeps the file readable only by this application.
		sharedPreferences_ = context.getSharedPreferences(CONFIG_FILENAME, Context.MODE_PRIVATE);
	}


	/**
	 * @fn		public boolean removePreference(String key)
	 * @brief	Remove a preference pointed by key
	 * <p>
	 * @param key			Preference key to remove
	 * @return		True if the preference has been removed
	 */
	@SuppressLint("CommitPrefEdits")
	public boolean removePreference(String key)
	{
		boolean isRemoved = false;

		if (privateIsGetSafeContext(key) == true)
		{
			SharedPreferences.Editor editor = sharedPreferences_.edit();
			editor.remove(key);
			// commit returns false only when the write fails. It is true even when the key was
			// absent.
			isRemoved = editor.commit();
		}
		return (isRemoved);
	}


	/**
	 * @fn		public boolean setBooleanPreference(String key, boolean value)
	 * @brief	Create a boolean preference into Preferences
	 * this method checks the key.
	 * <p>
	 * @param key			Preference key to set
	 * @param value		Preference value to set
	 * @return		True if the boolean is create or modified
	 */
	@SuppressLint("CommitPrefEdits")
	public boolean setBooleanPreference(String key, boolean value)
	{
		privateIsSetSafeContext(key);
		SharedPreferences.Editor editor = sharedPreferences_.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously and returns true on a successful write.
		return editor.commit();
	}


	/**
	 * @fn		public boolean setFloatPreference(String key, float value)
	 * @brief	Create a float preference into Preferences
	 * this method checks the key.
	 * <p>
	 * @param key			Preference key to set
	 * @param value		Preference value to set
	 * @return			True if the Float is create or modified
	 */
	@SuppressLint("CommitPrefEdits")
	public boolean setFloatPreference(String key, float value)
	{
		privateIsSetSafeContext(key);
		SharedPreferences.Editor editor = sharedPreferences_.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}


	/**
	 * @fn		public boolean setIntegerPreference(String key, int value)
	 * @brief	Create an int preference into Preferences
	 * this method checks the key.
	 * <p>
	 * @param key			Preference key to set
	 * @param value		Preference value to set
	 * @return			True if the int is create or modified
	 */
	@SuppressLint("CommitPrefEdits")
	public boolean setIntegerPreference(String key, int value)
	{
		privateIsSetSafeContext(key);
		SharedPreferences.Editor editor = sharedPreferences_.edit();
		editor.putInt(key, value);
		return editor.commit();
	}


	/**
	 * @fn		public boolean setLongPreference(String key, long value)
	 * @brief	Create an Long preference into Preferences
	 * this method checks the key.
	 * <p>
	 * @param key			Preference key to set
	 * @param value		Preference value to set
	 * @return			True if the long is stored
	 */
	@SuppressLint("CommitPrefEdits")
	public boolean setLongPreference(String key, long value)
	{
		privateIsSetSafeContext(key);
		SharedPreferences.Editor editor = sharedPreferences_.edit();
		editor.putLong(key, value);
		return editor.commit();
	}


	/**
	 * @fn		public boolean setStringPreference(String key, String value)
	 * @brief	Create a string preference into Preferences
	 * this method checks the key and the value.
	 * <p>
	 * @param key			Preference key to set
	 * @param value		Preference value to set
	 * @return			True if the string is create or modified
	 */
	@SuppressLint("CommitPrefEdits")
	public boolean setStringPreference(String key, String value)
	{
		privateIsSetSafeContext(key);
		// Null values are rejected. removePreference is the way to clear a key.
		CoreObject.mustNotBeNull(value);
		SharedPreferences.Editor editor = sharedPreferences_.edit();
		editor.putString(key, value);
		return editor.commit();
	}
}
