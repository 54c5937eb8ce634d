/*
 * Fragment base class that owns an AdStore from createStore and passes its own lifecycle on to it.
 * The store is created in onCreate, so launchBanners and the other callbacks assume onCreate has
 * already run. The inflated fragment_banner layout goes through store.onCreateView, so the store
 * has its container before onActivityCreated launches the first banner.
 */
package pl.elsatec.newradio.ads.banner;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norrelor.android.library.R;

public abstract class BannerStoreFragment extends Fragment {
    private static final String TAG = BannerStoreFragment.class.getSimpleName();
    private AdStore store;

    protected abstract AdStore createStore();

    public void launchBanners() {
        store.launchBanners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        store.onActivityCreated();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        store = createStore();
        store.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        return store.onCreateView(view);
    }

    @Override
    public void onDestroy() {
        // On destroy and pause the store is stopped before the superclass call, and on resume it
        // starts after it, so providers stop first and start last.
        store.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        store.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        store.onResume();
    }
}
