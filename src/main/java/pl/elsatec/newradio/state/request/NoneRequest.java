/*
 * Supplies the REQUEST_NONE type code for a state request with no action.
 */
package pl.elsatec.newradio.state.request;

public class NoneRequest extends StateRequest {

	@Override
	public int getType() {
		return RequestType.REQUEST_NONE;
	}
}
