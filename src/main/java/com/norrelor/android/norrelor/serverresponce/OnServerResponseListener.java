/*
 * Callback that receives a server reply already parsed into a JPillowObject.
 */
package com.norrelor.android.norrelor.serverresponce;

import com.belmelio.www.jpillow.parser.JPillowObject;

public interface OnServerResponseListener {
    void serverReplied(JPillowObject jPillowObject);
}
