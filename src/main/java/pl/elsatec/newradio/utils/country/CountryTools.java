/*
 * Builds the fragment for a country category by passing the category to CountryCategoryFragment's
 * factory method.
 */
package pl.elsatec.newradio.utils.country;

import androidx.fragment.app.Fragment;

import com.belmelio.www.jpillow.model.Category;

import pl.elsatec.newradio.fragments.country.CountryCategoryFragment;

public class CountryTools {

    public static Fragment createCountryCategory(Category category){
        return CountryCategoryFragment.newInstance(category);
    }
}
