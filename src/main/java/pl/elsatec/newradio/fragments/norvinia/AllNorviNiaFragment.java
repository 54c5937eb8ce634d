/*
 * Loads the home news categories once, while the list is empty, and hands them to the base
 * catalogue fragment to display. The request runs on an io thread, is bound to the fragment
 * lifecycle, and delivers its result on the main thread through onObjectsListReceived. Tapping a
 * row passes the matching category back to the host activity.
 */
package pl.elsatec.newradio.fragments.norvinia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norrelor.android.library.norvinia.NorviNiaCategory;
import com.norrelor.android.norrelor.NorviNiaControllerListener;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;
import com.norrelor.whitelabelcore.utils.RxExceptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import pl.elsatec.newradio.fragments.BaseCategoriesCatalogueFragment;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;

/**
 * Lists the news feed categories. The host activity must implement NorviNiaControllerListener,
 * because onAttach casts the context to it.
 */
public class AllNorviNiaFragment extends BaseCategoriesCatalogueFragment implements MainActivitySelector.TitledElementListner {
    private NorviNiaControllerListener norviNiaControllerListener;
    /**
     * Starts as already disposed, so onDetach can dispose it even when no request was ever made.
     */
    private Disposable disposable = Disposables.disposed();

    @Override
    public String getElementTitleResources() {
        return getString(R.string.title_news_feed);
    }

    @Override
    public String geAnalyticsTag() {
        return "";
    }

    @Override
    protected boolean isDescriptionVisible() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipping the load when categoriesList already has items avoids a second fetch when the
        // view is created again with the list still filled.
        if (categoriesList.size() == 0) {
            // Errors go to RxExceptions.propagate, and results are tagged Tags.AUDIO_BURST when
            // they are passed to onObjectsListReceived.
            disposable = norviNiaControllerListener.getNorviNiaController().getHomeCategory()
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(categories -> onObjectsListReceived(Tags.AUDIO_BURST, categories, true), RxExceptions::propagate);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        norviNiaControllerListener = (NorviNiaControllerListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host reference and disposing the request together keeps a late result from
        // reaching a detached fragment through this subscription.
        norviNiaControllerListener = null;
        disposable.dispose();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every element of categoriesList is expected to be an NorviNiaCategory. Any other type
        // throws ClassCastException.
        norviNiaControllerListener.onShowNorviNiaCategory((NorviNiaCategory) categoriesList.get(position));
    }
}
