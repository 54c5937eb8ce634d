/*
 * Reads premium status from the preferences singleton on every call, and always reports that the
 * status needs validation.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config.premium;

import pl.elsatec.newradio.utils.MyPref;

public class StandardPremiumStrategy implements PremiumStrategy {

    @Override
    public boolean isPremium() {
        return MyPref.getInstance().isPremium();
    }

    @Override
    public boolean isPremiumNeedValidation() {
        return true;
    }
}
