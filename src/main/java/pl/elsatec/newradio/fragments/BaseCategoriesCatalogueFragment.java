/*
 * Shows categories as a grid of cover tiles. onCreate creates the backing list and
 * CategoriesAdapter. onCreateView then binds that adapter to the GridView and sizes its columns
 * from the screen width. The JPillow callbacks replace the list contents and switch between the
 * progress view and the grid. Subclasses decide when categories are requested and what a tile
 * click does, since this fragment is the grid's item click listener.
 */
package pl.elsatec.newradio.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Category;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.views.SquareImageView;
import pl.elsatec.newradio.views.StyledTextView;

/**
 * Base fragment displaying a grid of categories.
 */
public abstract class BaseCategoriesCatalogueFragment extends BaseSubSectionFragment implements AdapterView.OnItemClickListener{

	private static final String TAG = BaseCategoriesCatalogueFragment.class.getCanonicalName();
	
	/** View Elements */
	private final int COVER_SIZE_RESOURCE = R.dimen.large_cover_img_size;
	protected GridView tagsListView;
	private FrameLayout progressView;

	
	/** Data */
	protected List<Category> categoriesList;
	protected CategoriesAdapter categoriesAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list and adapter are created here rather than in onCreateView, so each view
		// recreation attaches the existing adapter and its data instead of starting empty.
		categoriesList = new ArrayList<>();
		categoriesAdapter = new CategoriesAdapter(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tags_catalogue, container, false);
		
		initViews(rootView);
		
		return rootView;
	}
	
	private void initViews(View rootView){
		tagsListView = rootView.findViewById(R.id.gv_tags);
		tagsListView.setAdapter(categoriesAdapter);
		tagsListView.setNumColumns(getTheMediaListHorizontalCapacity());
		tagsListView.setOnItemClickListener(this);
		progressView = rootView.findViewById(R.id.fl_progress);
	}

	/**
	 * Compute the number of cover images displayable in a row
	 */
	private int getTheMediaListHorizontalCapacity(){
		int coverPadding = getResources().getDimensionPixelSize(R.dimen.cover_img_padding);
		int coverWidth = getResources().getDimensionPixelSize(COVER_SIZE_RESOURCE);
		int screenWidth = ConstMethods.getScreenWidth(getActivity());

		// Each column takes one cover plus padding on both sides. For example, a 1080 px screen
		// with 8 px padding and 200 px covers gives 1080 / 216 = 5 columns. Integer division drops
		// leftover width, and a screen narrower than one cell yields 0.
		return screenWidth/(2*coverPadding + coverWidth);
	}

	/** JPillow Listener ----------------------------------------------------*/
	@Override
	public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
		displayProgressView(false);
		// Each received list replaces the previous contents rather than appending, so no paging
		// happens here; the cast assumes every element is a Category.
		categoriesList.clear();
		categoriesList.addAll((Collection<Category>) objects);
		categoriesAdapter.notifyDataSetChanged();
	}

	@Override
	public void onObjectsListError(Tags objectsType, int responseCode) {
		displayProgressView(false);
		// On error the grid keeps whatever categories it held before, and only a long toast
		// reports the failure.
		Toast.makeText(getActivity(), getString(R.string.error_moods_list), Toast.LENGTH_LONG).show();
	}

	/**
	 * Display one of the fragment's views
	 * @param displayProgress
	 */
	protected void displayProgressView(boolean displayProgress){
		// Both switches are skipped whenever isRunning() is false, so late responses leave the
		// views untouched.
		if(isRunning()){
			if(displayProgress){
				ViewAnimator.getInstance().switchViews(progressView, tagsListView);
			}
			else{
				ViewAnimator.getInstance().switchViews(tagsListView, progressView);
			}
		}
	}
	
	
	/**------------------------------------------------------------------------
	 ************************ Adapter Class ***********************************
	-------------------------------------------------------------------------*/
	protected class CategoriesAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		
		public CategoriesAdapter(Context context){
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return categoriesList.size();
		}

		@Override
		public Category getItem(int position) {
			return categoriesList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are plain positions, so they change whenever the list is replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A holder is filled and stored as the view's tag only when a new row is inflated.
			// Recycled rows take the holder from their tag, so findViewById runs once per row
			// view.
			ViewHolder holder = new ViewHolder();
			if (convertView == null){
				convertView = inflater.inflate(R.layout.list_item_category, parent, false);
				
				holder.categoryIcon = convertView.findViewById(R.id.img_category);
				// Icon setup is done once per inflated row, with the same cover size that drives
				// the column count.
				holder.categoryIcon.setup(R.dimen.large_cover_img_size, true, false, null);
				
				holder.categoryName = convertView.findViewById(R.id.tv_title);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Name and logo are rebound on every call, including for recycled rows, so a reused
			// row never shows the previous item's data.
			holder.categoryName.setText(getItem(position).getName());
			holder.categoryIcon.setImageLogo(getItem(position), "", SquareImageView.RadioLogoDisplayOptions.NO_PRIORITY);
			
			return convertView;
		}
		
		
		/** Inner class holding user's interface views elemements */
		private class ViewHolder{
			StyledTextView categoryName;
			SquareImageView categoryIcon;
		}
		
	}
}
