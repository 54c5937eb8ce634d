/*
 * Exposes a public key constant for other code to read, plus an onCreate hook with an empty body.
 */
package pl.elsatec.newradio;

public class AdinCubeController {

    public static final String KEY = "YOUR_ADINCUBE_KEY";

    public void onCreate() {
    }


}
