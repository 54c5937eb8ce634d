package androidx.databinding;

import android.view.View;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.databinding.ActivityMainBinding;
import com.norrelor.android.norrelor.databinding.DiscoverItemCategoryBindingImpl;
import com.norrelor.android.norrelor.databinding.DiscoverItemPodcastBindingImpl;
import com.norrelor.android.norrelor.databinding.DiscoverItemRootBindingImpl;
import com.norrelor.android.norrelor.databinding.DiscoverItemStationBindingImpl;
import com.norrelor.android.norrelor.databinding.FragmentFullplayerBindingImpl;
import com.norrelor.android.norrelor.databinding.FragmentLoginBindingImpl;
import com.norrelor.android.norrelor.databinding.FragmentRadioDetailsBindingImpl;
import com.norrelor.android.norrelor.databinding.FragmentSearchBindingImpl;
import com.norrelor.android.norrelor.databinding.FragmentSettingsBindingImpl;
import com.norrelor.android.norrelor.databinding.FragmentSignUpBindingImpl;
import com.norrelor.android.norrelor.databinding.FragmentSmallPlayerBindingImpl;
import com.norrelor.android.norrelor.databinding.ItemFavoritesAdBindingImpl;
import com.norrelor.android.norrelor.databinding.ItemFavoritesHeaderBindingImpl;
import com.norrelor.android.norrelor.databinding.ItemFavoritesPodcastBindingImpl;
import com.norrelor.android.norrelor.databinding.ItemFavoritesSectionTitleBindingImpl;

/**
 * What the data binding compiler generates, written by hand: DataBindingUtil asks it for the
 * binding class of each data binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_main) return new ActivityMainBinding(component, view);
    if (layoutId == R.layout.discover_item_category) return new DiscoverItemCategoryBindingImpl(component, view);
    if (layoutId == R.layout.discover_item_podcast) return new DiscoverItemPodcastBindingImpl(component, view);
    if (layoutId == R.layout.discover_item_root) return new DiscoverItemRootBindingImpl(component, view);
    if (layoutId == R.layout.discover_item_station) return new DiscoverItemStationBindingImpl(component, view);
    if (layoutId == R.layout.fragment_fullplayer) return new FragmentFullplayerBindingImpl(component, view);
    if (layoutId == R.layout.fragment_login) return new FragmentLoginBindingImpl(component, view);
    if (layoutId == R.layout.fragment_radio_details) return new FragmentRadioDetailsBindingImpl(component, view);
    if (layoutId == R.layout.fragment_search) return new FragmentSearchBindingImpl(component, view);
    if (layoutId == R.layout.fragment_settings) return new FragmentSettingsBindingImpl(component, view);
    if (layoutId == R.layout.fragment_sign_up) return new FragmentSignUpBindingImpl(component, view);
    if (layoutId == R.layout.fragment_small_player) return new FragmentSmallPlayerBindingImpl(component, view);
    if (layoutId == R.layout.item_favorites_ad) return new ItemFavoritesAdBindingImpl(component, view);
    if (layoutId == R.layout.item_favorites_header) return new ItemFavoritesHeaderBindingImpl(component, view);
    if (layoutId == R.layout.item_favorites_podcast) return new ItemFavoritesPodcastBindingImpl(component, view);
    if (layoutId == R.layout.item_favorites_section_title) return new ItemFavoritesSectionTitleBindingImpl(component, view);
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
