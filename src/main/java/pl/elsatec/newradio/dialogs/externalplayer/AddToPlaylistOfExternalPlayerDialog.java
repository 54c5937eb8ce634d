/*
 * Lists the playlists of the external player, taken from the ExternalPlayerController singleton,
 * and lets the user tick any number of them. The ticked playlists' indexes are then handed to the
 * host activity. The list is rebuilt in onResume and whenever an ACTION_UPDATE_PLAYLIST broadcast
 * arrives while the dialog is resumed, and each rebuild clears earlier ticks. A static state
 * shared by all instances records whether a dialog is waiting to be created (setShow), has been
 * created (onCreate) or was dismissed, and others can read it through iWaitingToCreate.
 */
package pl.elsatec.newradio.dialogs.externalplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.dialogs.NorreLorDialog;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalPlaylist;
import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class AddToPlaylistOfExternalPlayerDialog extends NorreLorDialog {

	private static final String TAG = Debug
			.getClassTag(AddToPlaylistOfExternalPlayerDialog.class);

	private ListView mListOfPlaylist;
	private ListOfPlayListAdapter mAdapter;
	private List<ExternalPlayListCheck> mPlaylistList = new ArrayList<ExternalPlayListCheck>();
	
	static final int WAITING_TO_CREATE = 0;
	static final int WAITING_TO_UPDATE = 1;
	static final int WAS_CREATED = 2;
	
	/**
	 * Static, so every instance in the process reads and writes the same value.
	 */
	private static int mState=WAITING_TO_CREATE;

	private UpdatePlaylistBroadcastReceiver mUpdatePlaylistBroadcastReceiver = new UpdatePlaylistBroadcastReceiver();

	/**
	 * Registered only between onResume and onPause, so reloads happen only while the dialog is in
	 * the foreground.
	 */
	class UpdatePlaylistBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			loadPlayList();
		}
	}

	/**
	 * playlistIndex is the playlist's position in the controller's list at load time, and that
	 * number is what gets reported on confirm.
	 */
	class ExternalPlayListCheck {
		int playlistIndex;
		ExternalPlaylist playlist;
		boolean isCheck = false;

		public ExternalPlayListCheck(int playlistIndex,
				ExternalPlaylist playlist) {
			this.playlistIndex = playlistIndex;
			this.playlist = playlist;
		}

		public int getSize() {
			return playlist.getSize();
		}
	}

	class ListOfPlayListAdapter extends BaseAdapter {

		private final String TAG = Debug
				.getClassTag(AddToPlaylistOfExternalPlayerDialog.class);

		private static final int STATE_SELECTED = 1;
		private static final int STATE_NOT_SELECTED = 2;

		private final LayoutInflater mLayoutInflater;

		/**
		 * Needs an attached activity to get the inflater, which is why the adapter is created in
		 * onCreateView.
		 */
		public ListOfPlayListAdapter() {
			mLayoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mPlaylistList.size();
		}

		@Override
		public Object getItem(int position) {
			return mPlaylistList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View item;

			// Recycled rows still carry the old row's content, so icon, texts and tick mark are
			// all set again below.
			if (convertView != null) {
				item = convertView;
			} else {
				item = mLayoutInflater.inflate(
						R.layout.list_item_dialog_add_to_playlist, parent,
						false);
			}

			setImageInItem(item);
			setTextInItem(item, mPlaylistList.get(position));
			setIsItemSelectedByUser(item, mPlaylistList.get(position));

			return item;
		}

		private void setIsItemSelectedByUser(View item,
				ExternalPlayListCheck externalPlayListCheck) {
			// INVISIBLE rather than GONE keeps the row layout the same size whether ticked or not.
			int visibility = externalPlayListCheck.isCheck ? View.VISIBLE
					: View.INVISIBLE;
			item.findViewById(R.id.list_item_dialog_add_to_playlist_select)
					.setVisibility(visibility);
		}

		private void setTextInItem(View item,
				ExternalPlayListCheck externalPlayListCheck) {
			((TextView) item
					.findViewById(R.id.list_item_dialog_add_to_playlist_name))
					.setText(externalPlayListCheck.playlist.getName());
			((TextView) item
					.findViewById(R.id.list_item_dialog_add_to_playlist_track_count_text))
					.setText(createTextCountText(externalPlayListCheck));
			((TextView) item
					.findViewById(R.id.list_item_dialog_add_to_playlist_name))
					.setText(externalPlayListCheck.playlist.getName());
		}

		private String createTextCountText(
				ExternalPlayListCheck externalPlayListCheck) {
			// Zero uses its own string. Other counts go to the plural resource, with the size
			// passed both to choose the plural form and as the format argument.
			if (externalPlayListCheck.getSize() == 0)
				return getString(R.string.dialog_external_player_add_to_playlist_list_track_count_zero);
			else
				return getResources()
						.getQuantityString(
								R.plurals.dialog_external_player_add_to_playlist_list_track_count,
								externalPlayListCheck.getSize(),
								externalPlayListCheck.getSize());
		}

		private void setImageInItem(View item) {
			((ImageView) item
					.findViewById(R.id.list_item_dialog_add_to_playlist_icon))
					.setImageResource(ExternalPlayerController.getInstance()
							.getExternalPlayerImageResources());
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = super.onCreateView(inflater, container,
				savedInstanceState);

		((TextView) view
				.findViewById(R.id.dialog_external_player_add_to_playlist_title))
				.setText(getActivity()
						.getString(
								R.string.dialog_external_player_add_to_playlist_title,
								ExternalPlayerController.getInstance()
										.getExternalPlayerName()));
		((ImageView) view
				.findViewById(R.id.dialog_external_player_add_to_playlist_icon))
				.setImageResource(ExternalPlayerController.getInstance()
						.getExternalPlayerImageResources());

		mListOfPlaylist = view.findViewById(R.id.dialog_external_player_add_to_playlist_list);
		mAdapter = new ListOfPlayListAdapter();
		mListOfPlaylist.setAdapter(mAdapter);

		mListOfPlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
					int position, long id) {
				// Flips the tick of the tapped entry and redraws the list so the tick mark shows
				// the new state.
				mPlaylistList.get(position).isCheck = mPlaylistList
						.get(position).isCheck == true ? false : true;
				mAdapter.notifyDataSetChanged();

			}
		});

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Button labels are set here, before any view is created.
		positiveAction = getString(R.string.dialog_external_player_add_to_playlist_add);
		negativeAction= getString(android.R.string.cancel);
		mState=WAITING_TO_UPDATE;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is refreshed before the receiver is registered, and onPause unregisters it to
		// balance this call.
		loadPlayList();
		getActivity().registerReceiver(
				mUpdatePlaylistBroadcastReceiver,
				new IntentFilter("ACTION_UPDATE_PLAYLIST"));
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		mState=WAS_CREATED;
	}

	/**
	 * Rebuilds the list from scratch, numbering the playlists 0 to n-1 in the controller's order,
	 * so all ticks are lost. It relies on mAdapter already existing from onCreateView.
	 */
	private void loadPlayList() {
		mPlaylistList.clear();
		int index = 0;
		for (ExternalPlaylist playlist : ExternalPlayerController
				.getInstance().getListOfPlayList()) {
			mPlaylistList.add(new ExternalPlayListCheck(index, playlist));
			index++;
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(mUpdatePlaylistBroadcastReceiver);
	}

	@Override
	public int getDialogResouce() {
		return R.layout.dialog_external_player_add_to_playlist;
	}

	public static void setShow() {
		mState=WAITING_TO_CREATE;
	}
	
	@Override
	protected void onPositiveAction() {
		// Collects the indexes of the ticked entries in list order, for example {1,2} when the
		// second and third of three playlists are ticked; the list may be empty.
		List<Integer> list = new ArrayList<Integer>();
		for (ExternalPlayListCheck element : mPlaylistList)
			if (element.isCheck)
				list.add(element.playlistIndex);
		hostActivity.positiveDialogAction(getTag(), list);
	}
	
	/**
	 * True from the start and after setShow, until the next onCreate moves the state on.
	 */
	public static boolean iWaitingToCreate() {
		return mState == WAITING_TO_CREATE;
	}

}
