/*
 * Shows a mixed list of categories and media items. Categories use one one-line layout, and media
 * items use a small, large or offline-large layout chosen by RowSize. getView inflates a row only
 * when no recycled view is given and wires its listeners once in the init methods. It then
 * refreshes the row's content on every call in the update methods through a cached ViewHolder.
 * Each row's clickable views are tagged with their position so the shared click callbacks can look
 * up the item, and CallBackAction decides which of the more button, favorite icon and next arrow
 * appear.
 */
package pl.elsatec.newradio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belmelio.www.jpillow.model.Category;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import java.util.List;

import pl.elsatec.newradio.views.SquareImageView;
import pl.elsatec.newradio.views.StyledTextView;

public class JPillowItemsAdapter extends BaseAdapter {
	private final static String TAG = JPillowItemsAdapter.class.getCanonicalName();

	/**
	 * Caches a row's child views so recycled rows skip findViewById. Fields a row type does not
	 * use stay null, such as subTitleView on SMALL rows and everything except rootView and
	 * titleView on category rows.
	 */
	protected class ViewHolder {
		public View rootView;
		public SquareImageView coverView;
		public StyledTextView titleView;
		public StyledTextView subTitleView;
		public ImageButton moreButton;
		public ImageView favoriteIcon;
		public ImageView nextView;
	}

	public enum RowSize {
		BIG, SMALL,BIG_OFFLINE;
	}

	public enum CallBackAction {
		POPUP_MENU, POPUP_AND_FAV, OPEN_NEXT, ONLY_IMAGE;
	}

	public JPillowItemsAdapter(Context context, List<? extends JPillowObject> items, View.OnClickListener clickCallback, View.OnLongClickListener longClickListener,
			CallBackAction action, final RowSize rowSize, SquareImageView.CoverClickListener coverClickListener, String defaultCoverLogoUrl) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.clickCallback = clickCallback;
		this.longClickListener = longClickListener;
		this.action = action;
		this.rowSize = rowSize;
		this.coverClickListener = coverClickListener;
		this.defaultCoverLogoUrl = defaultCoverLogoUrl;

	}

	public void setFavoritePermalinks(List<String> favoritePermalinks) {
		this.favoritesPermalinks = favoritePermalinks;
	}

	private final LayoutInflater inflater;
	private List<? extends JPillowObject> items;
	private View.OnClickListener clickCallback;
	protected CallBackAction action;
	protected RowSize rowSize;
	private View.OnLongClickListener longClickListener;
	private List<String> favoritesPermalinks;
	/**
	 * View type values must stay within 0 to getViewTypeCount() minus 1, hence 0 and 1 for the two
	 * types.
	 */
	private final int CATEGORY_ITEM = 0;
	private final int MEDIA_ITEM = 1;
	private final SquareImageView.CoverClickListener coverClickListener;
	protected String defaultCoverLogoUrl;
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public JPillowObject getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, which is why hasStableIds returns false.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Any item that is not a Category counts as a media row.
		return (getItem(position) instanceof Category) ? CATEGORY_ITEM : MEDIA_ITEM;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The adapter framework hands back a convertView of the same view type only, so its tagged
		// holder matches the row type being bound.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(getRowLayoutResource(position), parent, false);

			if (getItemViewType(position) == CATEGORY_ITEM)
				initCategoryView(holder, convertView);
			else
				initMediaView(holder, convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (getItemViewType(position) == CATEGORY_ITEM)
			updateCategoryView(holder, position);
		else
			updateMediaView(holder, position);

		return convertView;
	}

	protected void updateMediaView(ViewHolder holder, int position) {

		JPillowObject currentItem = getItem(position);
		holder.coverView.setImageLogo(currentItem, defaultCoverLogoUrl, SquareImageView.RadioLogoDisplayOptions.NO_PRIORITY);
		holder.coverView.selectIfPlaying();
		holder.titleView.setText(currentItem.getName());
		// The subtitle is touched only for BIG and BIG_OFFLINE rows because only those get a
		// subTitleView. An empty subtitle hides the view.
		if (rowSize == RowSize.BIG || rowSize == RowSize.BIG_OFFLINE) {
			String subTitle = getSubTitle(currentItem);
			if (TextUtils.isEmpty(subTitle)) {
				holder.subTitleView.setVisibility(View.GONE);
			} else {
				holder.subTitleView.setVisibility(View.VISIBLE);
				holder.subTitleView.setText(subTitle);
			}
		}

		// Tags are refreshed on every bind because a recycled row may now show a different
		// position.
		holder.moreButton.setTag(position);
		holder.favoriteIcon.setTag(position);
		holder.rootView.setTag(position);
		holder.coverView.setTag(position);
		// Favorite state is set only when the icon is shown, which is for POPUP_AND_FAV.
		if (action == CallBackAction.POPUP_AND_FAV) {
			holder.favoriteIcon.setSelected(isFavorite(currentItem));
		}
	}

	private void updateCategoryView(ViewHolder holder, int position) {
		holder.titleView.setText(getItem(position).getName());
		holder.rootView.setTag(position);
	}

	private void initMediaView(ViewHolder holder, View convertView) {
		holder.rootView = convertView.findViewById(R.id.root_view);
		holder.coverView = convertView.findViewById(R.id.iv_cover);
		holder.coverView.setup(getCoverSizeResource(), true, true, coverClickListener);
		holder.titleView = convertView.findViewById(R.id.tv_main_title);
		if (rowSize == RowSize.BIG || rowSize == RowSize.BIG_OFFLINE)
			holder.subTitleView = convertView.findViewById(R.id.tv_sub_title);
		holder.moreButton = convertView.findViewById(R.id.ib_more);
		holder.nextView = convertView.findViewById(R.id.iv_next);
		holder.favoriteIcon = convertView.findViewById(R.id.iv_favorite);
		
		// Listeners are attached here, once per inflated row, not in updateMediaView. POPUP_MENU
		// leaves the favorite icon's visibility as the layout defines it.
		if (action == CallBackAction.OPEN_NEXT) {
			holder.nextView.setVisibility(View.VISIBLE);
			holder.moreButton.setVisibility(View.INVISIBLE);
			holder.favoriteIcon.setVisibility(View.GONE);
		} else if (action == CallBackAction.POPUP_MENU) {
			holder.nextView.setVisibility(View.INVISIBLE);
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.moreButton.setOnClickListener(clickCallback);
		} else if (action == CallBackAction.POPUP_AND_FAV) {
			holder.nextView.setVisibility(View.INVISIBLE);
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.moreButton.setOnClickListener(clickCallback);

			holder.favoriteIcon.setVisibility(View.VISIBLE);
			holder.favoriteIcon.setOnClickListener(clickCallback);
		}

		// ONLY_IMAGE hides all three controls, but its rows still respond through the root view
		// listeners set below.
		if (action == CallBackAction.ONLY_IMAGE) {
			holder.nextView.setVisibility(View.INVISIBLE);
			holder.favoriteIcon.setVisibility(View.INVISIBLE);
			holder.moreButton.setVisibility(View.INVISIBLE);
		}

		if (clickCallback != null)
			holder.rootView.setOnClickListener(clickCallback);
		if (longClickListener != null)
			holder.rootView.setOnLongClickListener(longClickListener);
	}

	private void initCategoryView(ViewHolder holder, View convertView) {
		holder.rootView = convertView.findViewById(R.id.root_view);
		if (clickCallback != null)
			holder.rootView.setOnClickListener(clickCallback);
		holder.titleView = convertView.findViewById(R.id.tv_main_title);
	}

	protected boolean isFavorite(JPillowObject currentMediaItem) {
		// Without a favorites list, no item counts as a favorite; otherwise matching is by
		// permalink.
		return (favoritesPermalinks == null) ? false : favoritesPermalinks.contains(currentMediaItem.getPermalink());
	}

	/**
	 * Both large row sizes use the medium cover size. Every RowSize value has a case, so a
	 * non-null rowSize never yields the 0 default.
	 */
	private int getCoverSizeResource() {
		int resource = 0;
		switch (rowSize) {
		case SMALL:
			resource = R.dimen.small_cover_img_size;
			break;
		case BIG:
			resource = R.dimen.medium_cover_img_size;
			break;
		case BIG_OFFLINE:
			resource = R.dimen.medium_cover_img_size;
			break;
		}
		return resource;
	}

	
	
	
	protected String getSubTitle(JPillowObject mediaItem) {
		String subtitle = "";
		// Only Radio items carry a subtitle. Other items give an empty string, which hides the
		// subtitle view.
		if (mediaItem instanceof Radio) {
			subtitle = ((Radio) mediaItem).getRadioInfo();
		} 
		return subtitle;
	}

	private int getRowLayoutResource(int position) {
		int resource = 0;
		// Category rows use the same layout whatever the RowSize.
		if(getItemViewType(position)==CATEGORY_ITEM){
			resource = R.layout.list_item_category_one_line;
		}else{
			switch (rowSize) {
			case SMALL:
				resource = R.layout.list_item_show_small;
				break;
			case BIG:
				resource = R.layout.list_item_show_large;
				break;
			case BIG_OFFLINE:
				resource = R.layout.list_item_show_offline_large;
				break;
			}
		}
		return resource;
	}

}
