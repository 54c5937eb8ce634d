package pl.elsatec.newradio.deeplink;

/**
 * Rodzaj obiektu, który przechowuje url jako komendę
 *
 */
public class DeepLinkCommand {

    /**
     * Indexed by URL type: 0 app scheme, 1 generic web page, 2 and up one per deep_link_webpage
     * entry. The array passed in is stored as it is.
     */
    private final String[] mUrls;
    private final DeepLinkAction mAction;


    public String[] getUrls() {
        return mUrls;
    }


    /**
     * Konstruktor
     * @param action action, który ma być uruchamiany
     * @param url url na którym ma zostać uruchomiona akcja
     */
    public DeepLinkCommand(DeepLinkAction action, String... url)
    {
        mUrls=url;
        mAction=action;
    }

    public DeepLinkAction getAction()
    {
        return mAction;
    }
}
