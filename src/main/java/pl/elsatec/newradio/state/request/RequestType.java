/*
 * Integer type codes that StateRequest subclasses return from getType.
 */
package pl.elsatec.newradio.state.request;

public class RequestType {

	public static final int REQUEST_NONE = 0;
	public static final int REQUEST_ADD_TRACK_TO_PLAYLIST=1;


}
