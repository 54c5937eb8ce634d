/*
 * Loads a licenses page bundled in the app's raw resources into the shared web-content screen, and
 * supplies its title and analytics tag.
 */
package pl.elsatec.newradio.fragments.about;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.utils.WorldUtils;

public class CreditsFragment extends WebContentFragment{

    private static final String LICENCE_FILE = "file:///android_res/raw/licenses.xhtml";

    @Override
    protected void initWebPage() {
        initWebPageFromFile(LICENCE_FILE);
    }

    @Override
    public String getElementTitleResources() {
        return WorldUtils.changeCapTheFirstLetter(getString(R.string.other_options_credits));
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_about_credits);
    }

}
