package corelib.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;

import corelib.application.ApplicationManager;

/**
 * @class AbsActivity
 * @brief Abstract class hosting common management.
 */
public abstract class AbsActivity extends Activity
{
	/**
	 * Set to true in onPause and to false in onResume, so it stays false until the first onResume.
	 */
	protected boolean	inBackground_;
	
	
	/**
	 * @fn boolean isInBackground()
	 * @brief Get the background state
	 * @return boolean Return the background state.
	 */
	public boolean isInBackground()
	{
		return inBackground_;
	}
	
	
	/**
	 * @fn void onCreate(Bundle savedInstanceState)
	 * @brief Called upon the creation of the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// While this activity is in front, the volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Register this activity
		ApplicationManager.getInstance().onCreateActivity(this);
	}
	
	
	/**
	 * @fn void onDestroy()
	 * @brief Called when the activity is destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Unregister this activity
		ApplicationManager.getInstance().onDestroyActivity(this);
	}
	
	
	/**
	 * @fn void onPause()
	 * @brief Called when the activity is paused.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		
		inBackground_ = true;
		// Each onPause must be matched by an onResume, because the manager lowers its active count
		// here and raises it there.
		ApplicationManager.getInstance().onPauseActivity(this);
	}
	
	
	/**
	 * @fn void onResume()
	 * @brief Called when the activity is resumed.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		inBackground_ = false;
		ApplicationManager.getInstance().onResumeActivity(this);
	}

	
	/**
	 * @fn void onStop()
	 * @brief Called when the activity is stopped.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		
		ApplicationManager.getInstance().onStopActivity(this);
	}
}
