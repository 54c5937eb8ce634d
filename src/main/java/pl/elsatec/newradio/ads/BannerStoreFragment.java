/*
 * Owns an AdStore that the subclass creates in onCreate and passes each lifecycle step on to it.
 * It inflates the banner layout in which the store finds its container. Start and resume reach the
 * store after the framework call; pause, stop and destroy reach it before.
 */
package pl.elsatec.newradio.ads;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrelor.android.library.R;

public abstract class BannerStoreFragment extends Fragment {

    AdStore store;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store must exist before onCreateView, which hands it the inflated root.
        store = createStore();
        store.onCreate();
    }

    protected abstract AdStore createStore();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_banner, container, false);
        // The store looks up its container in this root and builds its banner views here.
        store.onCreateView(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        store.onActivityCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        store.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        store.onResume();
    }

    @Override
    public void onPause() {
        store.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        store.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        store.onDestroy();
        super.onDestroy();
    }

    public void launchBanners() {
        store.launchBanners();
    }
}
