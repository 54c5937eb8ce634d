/*
 * A config message whose action code is fixed to NO_ACTION_TO_DO and which carries nothing else.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config.message;

public class NoActionToDoConfigMessage extends ConfigMessage {
    public NoActionToDoConfigMessage() {
        super(ConfigMessage.NO_ACTION_TO_DO);
    }
}
