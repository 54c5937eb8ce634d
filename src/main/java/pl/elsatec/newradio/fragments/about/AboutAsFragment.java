package pl.elsatec.newradio.fragments.about;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.utils.WorldUtils;

/**
 * "Who we are" page of the about screen, bundled with the app like the credits.
 */
public class AboutAsFragment extends WebContentFragment {

    private static final String ABOUT_FILE = "file:///android_res/raw/about_as.xhtml";

    @Override
    protected void initWebPage() {
        initWebPageFromFile(ABOUT_FILE);
    }

    @Override
    public String getElementTitleResources() {
        return WorldUtils.changeCapTheFirstLetter(getString(R.string.drawer_about));
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_about);
    }
}
