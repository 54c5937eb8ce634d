/*
 * Base for per-device variants: each subclass says whether it matches the running device and
 * supplies host URLs and resource ids for a raw file, a key and billing names. The two concrete
 * methods are defaults a variant may override: no start-up message and a standard premium
 * strategy.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config;

import pl.elsatec.newradio.jpillowvolleymanager.util.config.message.ConfigMessage;
import pl.elsatec.newradio.jpillowvolleymanager.util.config.premium.PremiumStrategy;
import pl.elsatec.newradio.jpillowvolleymanager.util.config.premium.StandardPremiumStrategy;

public abstract class Config {

    public abstract boolean isCorrectConfig();

    public abstract String getHostSSLUrl();

    public abstract String getHostUrl();

    public abstract int getRdln();

    public abstract int getPKC();

    public abstract int getBillingMonth();

    public abstract int getBillingYear();

    public abstract int getPremiumPurchase();

    public abstract int getCancelPurchase();

    public ConfigMessage createOnStartApplicationConfigMessage() {
        return ConfigMessageFactory.createNoActionMessage();
    }

    /**
     * Builds a new StandardPremiumStrategy on every call, so nothing in it carries over between
     * calls; a variant that needs one shared instance must override this.
     */
    public PremiumStrategy getPremiumStrategy() {
        return new StandardPremiumStrategy();
    }

}
