/*
 * Carries sixteen void commands across processes through Binder. On the calling side, Proxy writes
 * an interface token and any arguments into a Parcel and sends a one-way transaction tagged with a
 * numeric code. On the service side, Stub.onTransact matches the code, checks the token, reads the
 * arguments in the same order and calls the abstract method a subclass implements. asInterface
 * returns the Stub itself when the binder lives in the caller's process, so parceling is skipped
 * there. No call writes a reply, so no method hands data back to its caller through this
 * interface.
 */
package pl.zalbeno.vlcservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVLCService extends IInterface {

	public abstract class Stub extends Binder implements IVLCService {

		/**
		 * Proxy writes this token first on every call and Stub checks it with enforceInterface,
		 * which throws SecurityException on a mismatch. attachInterface and queryLocalInterface
		 * use it as the lookup key, so both sides must hold the identical string.
		 */
		private static final String DESCRIPTOR = "pl.zalbeno.vlcservice.aidl.IVLCService";


		/**
		 * Proxy and Stub share these codes; if one side changed a code alone, calls would run the
		 * wrong method. They start at 1, the first code Binder leaves for user calls.
		 */
		static final int TRANSACTION_playPauseMusic = 1;
		static final int TRANSACTION_nextTrack = 2;
		static final int TRANSACTION_previousTrack = 3;
		static final int TRANSACTION_pauseMusic = 4;
		static final int TRANSACTION_playMusic = 5;
		static final int TRANSACTION_refreshPlayer = 6;
		static final int TRANSACTION_fastForward = 7;
		static final int TRANSACTION_rewind = 8;
		static final int TRANSACTION_setData = 9;
		static final int TRANSACTION_setDataPlayFrom = 10;
		static final int TRANSACTION_setDataWithAds = 11;
		static final int TRANSACTION_changeMute = 12;
		static final int TRANSACTION_getMusicStatus = 13;
		static final int TRANSACTION_getLastServerResponse = 14;
		static final int TRANSACTION_seekTo = 15;
		static final int TRANSACTION_getPlayingData = 16;


		/**
		 * Registers this object under DESCRIPTOR, which lets queryLocalInterface in asInterface
		 * find it for callers in the same process.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

       
		/**
		 * A null binder gives null. A binder from this process yields the Stub itself, so calls
		 * become plain method calls. Anything else gets a fresh Proxy on each call.
		 */
		public static IVLCService asInterface(IBinder obj) {

			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IVLCService) {
				return (IVLCService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each case must read the parcel in exactly the order its Proxy method wrote it. Codes not
		 * listed here fall through to Binder's default handling.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {

			switch (code) {
			// Answers the standard descriptor query; this is the only case that writes into reply.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_playPauseMusic: {
				data.enforceInterface(DESCRIPTOR);
				playPauseMusic();
				return true;
			}
			case TRANSACTION_nextTrack: {
				data.enforceInterface(DESCRIPTOR);
				nextTrack();
				return true;
			}
			case TRANSACTION_previousTrack: {
				data.enforceInterface(DESCRIPTOR);
				previousTrack();
				return true;
			}
			case TRANSACTION_pauseMusic: {
				data.enforceInterface(DESCRIPTOR);
				pauseMusic();
				return true;
			}
			case TRANSACTION_playMusic: {
				data.enforceInterface(DESCRIPTOR);
				playMusic();
				return true;
			}
			case TRANSACTION_refreshPlayer: {
				data.enforceInterface(DESCRIPTOR);
				refreshPlayer();
				return true;
			}
			case TRANSACTION_fastForward: {
				data.enforceInterface(DESCRIPTOR);
				fastForward();
				return true;
			}
			case TRANSACTION_rewind: {
				data.enforceInterface(DESCRIPTOR);
				rewind();
				return true;
			}
			// Reads json before permalink, matching the Proxy's write order; reversing either side
			// would silently swap the two values.
			case TRANSACTION_setData: {
				data.enforceInterface(DESCRIPTOR);
				String json = data.readString();
				String permalink = data.readString();
				this.setData(json,permalink);
				return true;
			}
			case TRANSACTION_setDataPlayFrom: {
				data.enforceInterface(DESCRIPTOR);
				String json = data.readString();
				String permalink = data.readString();
				// The int follows the two strings, the order setDataPlayFrom writes them.
				int time = data.readInt();
				this.setDataPlayFrom(json,permalink,time);
				return true;
			}
			case TRANSACTION_setDataWithAds: {
				data.enforceInterface(DESCRIPTOR);
				String json = data.readString();
				String permalink = data.readString();
				// The boolean travels as an int: the Proxy sends 1 or 0, and any nonzero value
				// reads as true.
				boolean showVideoAd = data.readInt() != 0;
				this.setDataWithAds(json,permalink,showVideoAd);
				return true;
			}
			case TRANSACTION_changeMute: {
				data.enforceInterface(DESCRIPTOR);
				changeMute();
				return true;
			}
			// Nothing is written to reply here, so the caller receives no value from this call.
			case TRANSACTION_getMusicStatus: {
				data.enforceInterface(DESCRIPTOR);
				getMusicStatus();
				return true;
			}
			case TRANSACTION_getLastServerResponse: {
				data.enforceInterface(DESCRIPTOR);
				getLastServerResponse();
				return true;
			}
			case TRANSACTION_seekTo: {
				data.enforceInterface(DESCRIPTOR);
				// One int is read and passed on unchanged as milliseconds.
				int milliseconds = data.readInt();
				seekTo(milliseconds);
				return true;
			}

			case TRANSACTION_getPlayingData: {
				data.enforceInterface(DESCRIPTOR);
				getPlayingData();
				return true;
			}

			}
			return super.onTransact(code, data, reply, flags);
		}
		
		/**
		 * Wraps a binder from another process. Each method takes a pooled Parcel, writes the token
		 * and then its arguments, and sends a one-way transaction with a null reply. It then
		 * recycles the Parcel in finally, so the Parcel returns to the pool even when transact
		 * throws RemoteException.
		 */
		private static class Proxy implements IVLCService  {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Not declared by IVLCService; it only reports the same token that the calls write.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void playPauseMusic() throws RemoteException {
				Parcel _data = Parcel.obtain();
				
			
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// With FLAG_ONEWAY, transact returns without waiting for the service to run
					// the method, so exceptions thrown by the implementation do not reach this
					// caller.
					mRemote.transact(Stub.TRANSACTION_playPauseMusic,
							_data, null, Binder.FLAG_ONEWAY);

				} finally {

					// Parcels from Parcel.obtain are pooled, and recycling after transact hands
					// this one back for reuse.
					_data.recycle();
				}
			}

			@Override
			public void nextTrack() throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_nextTrack,
							_data, null, Binder.FLAG_ONEWAY);
				} finally {
				
					_data.recycle();
				}

			}

			@Override
			public void previousTrack() throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(
							Stub.TRANSACTION_previousTrack, _data, null,
							Binder.FLAG_ONEWAY);
				} finally {
			
					_data.recycle();
				}

			}

			@Override
			public void pauseMusic() throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_pauseMusic,
							_data, null, Binder.FLAG_ONEWAY);
				} finally {
			
					_data.recycle();
				}

			}

			@Override
			public void playMusic() throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_playMusic,
							_data, null, Binder.FLAG_ONEWAY);
				} finally {
					
					_data.recycle();
				}

			}

			@Override
			public void refreshPlayer() throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_refreshPlayer,
							_data, null, Binder.FLAG_ONEWAY);
				} finally {
					
					_data.recycle();
				}

			}

			@Override
			public void fastForward() throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_fastForward,
							_data, null, Binder.FLAG_ONEWAY);
				} finally {
			
					_data.recycle();
				}

			}

			@Override
			public void rewind() throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_rewind, _data,
							null, Binder.FLAG_ONEWAY);
				} finally {
			
					_data.recycle();
				}

			}

			@Override
			public void setData(String json, String permalink)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// json is written before permalink, the order that the setData case in
					// onTransact reads them.
					_data.writeString(json);
					_data.writeString(permalink);
					mRemote.transact(Stub.TRANSACTION_setData, _data,
							null, Binder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}

			}

			@Override
			public void setDataPlayFrom(String json, String permalink,int time) throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(json);
					_data.writeString(permalink);
					// time goes after both strings, the order that the setDataPlayFrom case reads
					// them.
					_data.writeInt(time);
					mRemote.transact(Stub.TRANSACTION_setDataPlayFrom, _data,
							null, Binder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}

			}

			@Override
			public void setDataWithAds(String json, String permalink,boolean showVideoAd) throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(json);
					_data.writeString(permalink);
					// Parcel has no boolean writer used here, so true becomes 1 and false becomes
					// 0; Stub turns any nonzero value back into true.
					_data.writeInt(showVideoAd ? 1:0);

					mRemote.transact(Stub.TRANSACTION_setDataWithAds, _data,
							null, Binder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}

			}


			@Override
			public void changeMute() throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_changeMute, _data,
							null, Binder.FLAG_ONEWAY);
				} finally {
			
					_data.recycle();
				}

			}
			
			@Override
			public void getMusicStatus() throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getMusicStatus, _data, null, Binder.FLAG_ONEWAY);
				} finally {
			
					_data.recycle();
				}

			}

			@Override
			public void getLastServerResponse() throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getLastServerResponse, _data, null, Binder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}

			}


			@Override
			public void seekTo(int milliseconds) throws RemoteException {
				Parcel _data = Parcel.obtain();
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The single int is the only argument, read back by the seekTo case.
					_data.writeInt(milliseconds);
					mRemote.transact(TRANSACTION_seekTo, _data, null, Binder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void getPlayingData() throws RemoteException {
				Parcel _data = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getPlayingData, _data, null, Binder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
		}
	}

	/**
	 * When called from another process, implementations run on a Binder thread rather than the
	 * caller's thread; local callers run them directly on their own thread.
	 */
	public void playPauseMusic() throws RemoteException;

	public void nextTrack() throws RemoteException;

	public void previousTrack() throws RemoteException;

	public void pauseMusic() throws RemoteException;

	public void playMusic() throws RemoteException;

	public void refreshPlayer() throws RemoteException;

	public void fastForward() throws RemoteException;

	public void rewind() throws RemoteException;

	public void setData(String json, String permalink) throws RemoteException;

	public void setDataPlayFrom(String json, String permalink,int time) throws RemoteException;
	
	public void setDataWithAds(String json, String permalink,boolean showVideoAd) throws RemoteException;
	
	public void changeMute() throws RemoteException;
	
	public void getMusicStatus() throws RemoteException;
	
	public void getLastServerResponse() throws RemoteException;

	/**
	 * milliseconds arrives unchanged from the caller, since the Proxy writes and the Stub reads it
	 * as one int.
	 */
	public void seekTo(int milliseconds) throws RemoteException;

	public void getPlayingData() throws RemoteException;

}
