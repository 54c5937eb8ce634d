package pl.elsatec.newradio.fragments.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norrelor.android.norrelor.main.MainActivitySelector;

import pl.elsatec.newradio.fragments.NorrelorScreenFragment;

/**
 * A titled screen that shows one web page; subclasses say which in initWebPage.
 */
public abstract class WebContentFragment extends NorrelorScreenFragment implements MainActivitySelector.TitledElementListner {

    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        initWebPage();
        return mWebView;
    }

    protected abstract void initWebPage();

    protected void initWebPage(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Loads a page bundled with the app, addressed by a file:///android_res/ URL.
     */
    protected void initWebPageFromFile(String fileUrl) {
        mWebView.loadUrl(fileUrl);
    }
}
