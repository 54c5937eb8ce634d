/*
 * A config message fixed to the PREMIUM_END action. It also carries a string resource id, which
 * can be replaced after construction through the setter.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config.message;

import androidx.annotation.StringRes;

public class PremiumEndConfigMessage extends ConfigMessage {
    int mMessageRes;

    public PremiumEndConfigMessage(@StringRes int res) {
        super(ConfigMessage.PREMIUM_END);
        mMessageRes = res;
    }

    public int getMessageRes() {
        return mMessageRes;
    }

    public void setMessageRes(@StringRes int message) {
        mMessageRes = message;
    }
}
