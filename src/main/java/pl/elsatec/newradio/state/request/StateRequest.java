/*
 * Base for state requests, each identified by an integer code.
 */
package pl.elsatec.newradio.state.request;

public abstract class StateRequest {

	public abstract int getType();

}
