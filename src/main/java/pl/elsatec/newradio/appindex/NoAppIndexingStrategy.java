package pl.elsatec.newradio.appindex;

/**
 * This Strategy is using if device dont recognise Google Play Service (Amazon?)
 */

public class NoAppIndexingStrategy implements AppIndexStrategy {

    /**
     * Every callback is empty, so callers need no check for Google Play services.
     */
    public NoAppIndexingStrategy() {

    }

    @Override
    public void onStart() {
        /*not to do*/
    }

    @Override
    public void onStop() {
        /*not to do*/
    }

    @Override
    public void onCreate() {
        /*not to do*/
    }
}
