/*
 * Matches an incoming link against registered commands and runs the first action that accepts it.
 * The constructor hands the controller to a DeepLinkStorage, which calls addToDeepLink to register
 * each action with a string array of URL patterns. For each link, getUrlType picks an index into
 * those arrays by the link's prefix. The pattern at that index is then searched for in the link,
 * and the text after the first match is passed to the action.
 */
package pl.elsatec.newradio.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;

import pl.zalbeno.musicplayer.utils.Check;

public class DeepLinkController {

    /**
     * kontekst
     */
    private final Context mContext;

    /**
     * Lista obiektów, które mają być wywoływane po rozpoznaniu
     */
    private final List<DeepLinkCommand> mList = new ArrayList<>();
    /**
     * These values double as indexes into each command's URL array: 0 for the app scheme, 1 for a
     * web link with no known page, and 2 onward for the pages listed in R.array.deep_link_webpage.
     */
    private static final int NONE = -1;
    private static final int APP = 0;
    private static final int WEB = 1;
    /**
     * Storage rejestrujący akcje
     */
    final private DeepLinkStorage mDeepLinkStorage;
    private String TAG = "DeepLinkController";

    public DeepLinkController(Context context, DeepLinkStorage deepLinkStorage) {
        mContext = context;
        mDeepLinkStorage = deepLinkStorage;
        // Commands are registered here, so mList is complete before the first
        // startActionIfDeepLink call.
        setActions();

    }

    private void setActions() {
        mDeepLinkStorage.createDeepLinkActions(this);
    }

    public void addToDeepLink(int urlsResource, DeepLinkAction action) {
        mList.add(new DeepLinkCommand(action, mContext.getResources().getStringArray(urlsResource)));
    }

    /**
     * Metoda służąca do uruchamiania commend, zwraca czy commenda została uruchomiona
     */
    public boolean startActionIfDeepLink(Intent intent) {
        Check.Argument.isNotNull(intent, "Intent");
        // A null data string makes the String overload return false.
        return startActionIfDeepLink(intent.getDataString());
    }

    public boolean startActionIfDeepLink(String data) {
        boolean isStarted = false;
        //sprawdzanie, czy nie jest to pusty string
        if (data != null && !data.isEmpty()) {
            int commandType = getUrlType(data);
            if (commandType != NONE) {
                // Commands are tried in registration order. A command whose action returns false
                // does not stop the loop, so a later command can still handle the link.
                for (DeepLinkCommand deepLinkCommand : mList) {
                    // Each registered array must have an entry at every index getUrlType can
                    // return, or this index is out of bounds.
                    String command = deepLinkCommand.getUrls()[commandType];
                    int position = data.indexOf(command);
                    if (position != -1) {
                        if (commandDetected(data, command, deepLinkCommand.getAction()))
                            return true;
                    }
                }
            }
        }
        return isStarted;
    }

    private boolean commandDetected(String data, String command, DeepLinkAction action) {
        int index = data.indexOf(command);
        // Strips everything up to and including the first match. If the link ends with the pattern
        // plus "/", the remainder is one character and the no-argument action runs, while a
        // remainder of "/42" goes to action("/42").
        data = data.substring(index + command.length());
        if (data.length() == 0 || data.length() == 1)
            return action.action();
        return action.action(data);
    }

    /**
     * Metoda sprawdzająca typ urla
     */
    private int getUrlType(String data) {
        if (data.indexOf(mContext.getString(R.string.schemat_webpage)) == 0) {
            return getWebType(data);
        } else if (data.indexOf(mContext.getString(R.string.deep_link_application)) == 0) {
            return APP;
        } else {
            return NONE;
        }
    }

    private int getWebType(String data) {
        String[] stringArray = mContext.getResources().getStringArray(R.array.deep_link_webpage);
        for (int i = 0; i < stringArray.length; i++) {
            if (data.contains(stringArray[i])) {
                // With three page entries and a link containing the second one, i is 1 and the
                // type is 1 + 1 + 1 = 3.
                return WEB + 1 + i;
            }
        }
        return WEB;
    }

    public static boolean checkIfDeepLinkIntent(Intent intent) {
        final String action = intent.getAction();
        final String data = intent.getDataString();
        return Intent.ACTION_VIEW.equals(action) && data != null;


    }

    /**
     * Metoda przenosząca dane z jednego intentu do drugiego
     */
    public static void moveDataFromIntentToIntent(Intent intentSource, Intent intentReceiver) {
        final String action = intentSource.getAction();
        final String data = intentSource.getDataString();

        intentReceiver.setAction(action);
        intentReceiver.setData(Uri.parse(data));
    }


    /**
     * Interfejs do implementacji obiektu, który definiuje jak mają działać Storage
     */
    public interface DeepLinkStorage {
        /**
         * Metoda rejestrująca akcje w kontrolerze
         * @param deepLinkController kontroler, do którego dodawane są akcje
         */
        void createDeepLinkActions(DeepLinkController deepLinkController);
    }

}
