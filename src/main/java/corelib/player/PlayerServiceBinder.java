/*
 * Binder returned by PlayerService.onBind, giving bound clients the IPlayerService that created
 * it.
 */
package corelib.player;

import android.os.Binder;

public class PlayerServiceBinder extends Binder
{
	private IPlayerService service = null;

	public PlayerServiceBinder( IPlayerService service )
	{
		this.service = service;
	}

	public IPlayerService getService()
	{
		return service;
	}
}
