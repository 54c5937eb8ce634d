package pl.elsatec.newradio.deeplink;

/**
 * A matched link is handled either with the text after the command or, when nothing meaningful
 * follows, without it.
 */
public interface DeepLinkAction {

    /**
     * Metoda obsługująca link z parametrami
     * @param localisation część linku po rozpoznanej komendzie
     * @return true jeżeli udana obsługa
     */
    boolean action(String localisation);

    /**
     * Metoda, która obsługuje akcje jako pojedynczy link
     * @return true jeżeli udana obsługa
     */
    boolean action();
}
