/*
 * Tracks device connectivity by listening for connectivity broadcasts and passing each change on
 * to registered listeners. startMonitoring registers the receiver with an application context and
 * seeds connected_ from the active network, while stopMonitoring unregisters it;
 * applicationContext_ doubles as the is-monitoring flag. Each broadcast updates connected_ and
 * currentConnectionType_, then calls onNetworkReconnected or onNetworkDisconnected on every
 * listener under listenerMutex_, which also guards add and remove.
 */
package corelib.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import corelib.controller.listener.NetworkStateListener;
import corelib.core.CoreObject;

import java.util.ArrayList;
import java.util.Iterator;

public class NetworkStateReceiver extends BroadcastReceiver
{

	protected boolean connected_ = false;
	/**
	 * Set only in onReceive from the broadcast's network info; until the first broadcast arrives
	 * it holds the int default 0.
	 */
	protected int currentConnectionType_;

	private Object listenerMutex_ = new Object();

	protected Context applicationContext_;

	protected ArrayList< NetworkStateListener > listeners_ = new ArrayList< NetworkStateListener >();

	public NetworkStateReceiver()
	{
		listenerMutex_ = new Object();
	}

	public NetworkStateReceiver( NetworkStateListener listener )
	{
		this();
		// Aggiunge un listener interno.
		if ( listener != null )
			listeners_.add( listener );
	}

	/**
	 * Aggiunge un {@link NetworkStateListener}
	 * 
	 * @param listener
	 *            listener da aggiungere
	 */
	public void addListener( NetworkStateListener listener )
	{
		synchronized ( listenerMutex_ )
		{
			// Aggiunge un listener interno.
			if ( listener != null )
				listeners_.add( listener );
		}
	}

	/**
	 * Rimuove un {@link NetworkStateListener}
	 * 
	 * @param listener
	 *            listener da rimuovere
	 */
	public void removeListener( NetworkStateListener listener )
	{
		synchronized ( listenerMutex_ )
		{
			// Rimuove un listener interno.
			if ( listener != null )
				listeners_.remove( listener );
		}
	}

	@Override
	public void onReceive( Context context, Intent intent )
	{
		if ( ( intent != null ) && ( intent.getAction() != null ) )
			if ( intent.getAction().equals( ConnectivityManager.CONNECTIVITY_ACTION ) )
			{
				// EXTRA_NO_CONNECTIVITY defaults to false, so a broadcast that lacks it counts as
				// connected.
				boolean noConnectivity = intent.getBooleanExtra( ConnectivityManager.EXTRA_NO_CONNECTIVITY,
					false );
				NetworkInfo currentNetworkInfo = ( NetworkInfo )intent
					.getParcelableExtra( ConnectivityManager.EXTRA_NETWORK_INFO );

				if ( noConnectivity == true )
				{
					connected_ = false;
					currentConnectionType_ = currentNetworkInfo.getType();
				}
				else
				{
					connected_ = true;
					currentConnectionType_ = currentNetworkInfo.getType();
				}

				// Notifica ai listener interni la variazione dello stato della
				// connettività.
				notifyConnectivityChanged();

			}

	}

	/** Notifica ai listener interni la variazione dello stato della connettività. */
	private void notifyConnectivityChanged()
	{
		// Callbacks run while the mutex is held, so addListener and removeListener from other
		// threads wait until dispatch ends; null entries are dropped along the way.
		synchronized ( listenerMutex_ )
		{
			Iterator< NetworkStateListener > iterator = listeners_.iterator();
			while ( iterator.hasNext() )
			{
				NetworkStateListener listener = iterator.next();
				if ( listener == null )
					iterator.remove();
				else if ( connected_ )
					listener.onNetworkReconnected( currentConnectionType_ );
				else
					listener.onNetworkDisconnected( currentConnectionType_ );
			}
		}
	}

	public boolean isConnected()
	{
		return connected_;
	}

	public int getCurrentConnectionType()
	{
		return currentConnectionType_;
	}

	public synchronized void startMonitoring( Context applicationContext )
	{
		CoreObject.mustNotBeNull( applicationContext );

		// A second call while already monitoring is ignored, so the receiver is never registered
		// twice and the new context is discarded.
		if ( applicationContext_ == null )
		{
			applicationContext_ = applicationContext;

			IntentFilter filter = new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION );

			applicationContext_.registerReceiver( this, filter );

			ConnectivityManager conMgr = ( ConnectivityManager )applicationContext_
				.getSystemService( Context.CONNECTIVITY_SERVICE );
			// Seeds connected_ from the active network; with no active network, or one neither
			// connected nor connecting, connected_ keeps its previous value.
			if ( ( conMgr != null ) && ( conMgr.getActiveNetworkInfo() != null )
				&& ( conMgr.getActiveNetworkInfo().isConnectedOrConnecting() == true ) )
				connected_ = true;
		}
	}

	public synchronized void stopMonitoring()
	{
		if ( applicationContext_ != null )
			applicationContext_.unregisterReceiver( this );
		// Cleared even when not monitoring, so a later startMonitoring can register again.
		applicationContext_ = null;
	}

	public synchronized boolean isMonitoring()
	{
		if ( applicationContext_ != null )
			return true;
		else
			return false;
	}
}
