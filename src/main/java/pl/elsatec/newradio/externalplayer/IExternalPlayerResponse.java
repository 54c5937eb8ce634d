/*
 * Callback that receives external player results or errors, each tagged with the request kind.
 */
package pl.elsatec.newradio.externalplayer;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;

public interface IExternalPlayerResponse {
    public void onExternalPlayerResponse(int typ, ExternalData externalData);
    public void onExternalPlayerResponseError(int responseTyp, String error);
}
