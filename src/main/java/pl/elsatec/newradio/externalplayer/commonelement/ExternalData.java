/*
 * Base for result payloads, each reporting its kind through getTyp.
 */
package pl.elsatec.newradio.externalplayer.commonelement;

public abstract class ExternalData {

    public abstract int getTyp();
}
