package corelib.player;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import corelib.audio.AudioFocusHelper;
import corelib.audio.AudioFocusable;
import corelib.audio.AudioResource;
import corelib.audio.AudioSingleton;
import corelib.core.CoreLog;

import java.util.List;

/**
 * A bound player service. The binder is created in onCreate and returned by every onBind.
 */
public class PlayerService extends Service implements AudioFocusable, IPlayerService
{
	enum AudioFocus
	{
		NoFocusNoDuck, // we don't have audio focus, and can't duck
		NoFocusCanDuck, // we don't have focus, but can play at a low volume
						// ("ducking")
		Focused // we have full audio focus
	}

	private AudioFocusHelper mAudioFocusHelper = null;
	AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;

	private ComponentName mMediaButtonReceiverComponent;

	// service actions
	public static final String ACTION_PLAY = "corelib.player.action.PLAY";
	public static final String ACTION_STOP = "corelib.player.action.STOP";

	/**
	 * Called when we receive an Intent. When we receive an intent sent to us
	 * via startService(), this is the method that gets called. So here we
	 * react appropriately depending on the Intent's action, which specifies
	 * what is being requested of us.
	 */
	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		CoreLog.d( "" );
		if ( intent != null )
		{
			// returns the name of the action, if any, requested
			String action = intent.getAction();
			CoreLog.d( action );
			if ( ACTION_PLAY.equals( action ) )
			{
				CoreLog.d( "ACTION_PLAY" );
			}
		}

		// START_STICKY: the system restarts the service after killing it and may pass a null
		// intent, which is why intent is checked.
		return START_STICKY;
	}

	private PlayerServiceBinder binder;

	@Override
	public IBinder onBind( Intent intent )
	{
		CoreLog.d( "" );
		return binder;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		CoreLog.d( "" );

		binder = new PlayerServiceBinder( this );
	}

	@Override
	public void onDestroy()
	{
		// Service is being killed, so make sure we release our resources
		super.onDestroy();

		CoreLog.d( "" );

		// Releases audio focus so other audio can resume after the service ends.
		giveUpAudioFocus();
	}

	private void processPlayRequest()
	{
	}

	private void processStopRequest()
	{
		giveUpAudioFocus();
	}

	void tryToGetAudioFocus()
	{
		// Without a helper, or when the request is refused, the focus state is left unchanged.
		if ( mAudioFocus != AudioFocus.Focused && mAudioFocusHelper != null
			&& mAudioFocusHelper.requestFocus() )
			mAudioFocus = AudioFocus.Focused;
	}

	void giveUpAudioFocus()
	{
		// The state changes only when the helper confirms it abandoned focus; otherwise it stays
		// Focused.
		if ( mAudioFocus == AudioFocus.Focused && mAudioFocusHelper != null
			&& mAudioFocusHelper.abandonFocus() )
			mAudioFocus = AudioFocus.NoFocusNoDuck;
	}

	/**
	 * Called when we regain audio focus.
	 */
	@Override
	public void onGainedAudioFocus()
	{
		CoreLog.d( "" );
	}

	/**
	 * Called when we lose audio focus.
	 */
	@Override
	public void onLostAudioFocus( boolean canDuck )
	{
		CoreLog.d( "" );

		mAudioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;
	}

	@Override
	public void play( List< AudioResource > playList )
	{
		CoreLog.d( "" );
	}

	@Override
	public void play()
	{
		CoreLog.d( "" );
		// Playback goes through the shared AudioSingleton and does not consult mAudioFocus.
		AudioSingleton.getInstance().play();
	}

	@Override
	public void stop()
	{
		CoreLog.d( "" );
		AudioSingleton.getInstance().stop();
	}

}
