/*
 * Carries an integer action code, one of the two constants declared here, which each subclass
 * fixes through the constructor.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config.message;

public class ConfigMessage {
    public static final int NO_ACTION_TO_DO = 0;
    public static final int PREMIUM_END = 1;

    int mAction;

    public ConfigMessage(int action) {
        this.mAction = action;
    }

    public int getAction() {
        return mAction;
    }
}
