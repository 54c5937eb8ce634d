package pl.elsatec.newradio.appindex;

/**
 * Strategy for NorrelorAppIndexing for publish App on web as Deep Link.
 * Can be different implementation of ApoIndexing so is Strategy.
 */

public interface AppIndexStrategy {

    /**
     * onCreate has to run before onStart or onStop.
     */
    void onStart();

    void onStop();

    void onCreate();
}
