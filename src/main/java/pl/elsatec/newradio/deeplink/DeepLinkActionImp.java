package pl.elsatec.newradio.deeplink;

/**
 * Implementacja interfejsu {@link DeepLinkAction}, która nie obsługuje żadnej akcji
 */
public class DeepLinkActionImp implements DeepLinkAction {


    /**
     * Returning false makes the controller keep trying the remaining commands.
     */
    @Override
    public boolean action(String localisation) {
        //TODO : dodać obsługę
        return false;
    }

    @Override
    public boolean action() {

        //TODO : dodać obsługę
        return false;
    }
}
