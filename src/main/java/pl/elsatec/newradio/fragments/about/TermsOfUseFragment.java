/*
 * Loads a remote terms-of-use page into the shared web-content screen, with the address built from
 * the device language, and supplies its title and analytics tag.
 */
package pl.elsatec.newradio.fragments.about;

import com.norrelor.android.norrelor.R;

import java.util.Locale;

import pl.elsatec.newradio.utils.WorldUtils;

public class TermsOfUseFragment extends WebContentFragment {

    @Override
    protected void initWebPage() {
        // The default locale's language code, such as "en" or "fr", fills the lang query
        // parameter, so the page follows the device language.
        initWebPage(String.format("http://www.terms-host.example/cgu.php?app=Norrelor&lang=%s&os=android",
                Locale.getDefault().getLanguage()));
    }

    @Override
    public String getElementTitleResources() {
        return WorldUtils.changeCapTheFirstLetter(getString(R.string.terms_of_use_title));
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_about_term_of_use);
    }
}
