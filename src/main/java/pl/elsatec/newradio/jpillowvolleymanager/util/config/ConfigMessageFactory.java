/*
 * Static creators for the messages a Config returns at start-up: one that asks for no action and
 * one that carries a string resource id for the end of a premium period.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config;

import androidx.annotation.StringRes;

import pl.elsatec.newradio.jpillowvolleymanager.util.config.message.ConfigMessage;
import pl.elsatec.newradio.jpillowvolleymanager.util.config.message.NoActionToDoConfigMessage;
import pl.elsatec.newradio.jpillowvolleymanager.util.config.message.PremiumEndConfigMessage;

public class ConfigMessageFactory {

    public static ConfigMessage createNoActionMessage() {
        return new NoActionToDoConfigMessage();
    }

    /**
     * message is a string resource id, not text; the annotation lets lint flag other ints passed
     * here.
     */
    public static ConfigMessage createEndPremiumActionMessage(@StringRes int message) {
        return new PremiumEndConfigMessage(message);
    }
}
