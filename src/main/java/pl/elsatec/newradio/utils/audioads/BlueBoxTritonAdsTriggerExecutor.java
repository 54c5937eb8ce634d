/*
 * Ad trigger executor whose URL parsing returns the trigger URL unchanged, leaving all other
 * behaviour to the base executor.
 */
package pl.elsatec.newradio.utils.audioads;

import android.content.Context;

public class BlueBoxTritonAdsTriggerExecutor extends AdsTriggerExecutor {


    public BlueBoxTritonAdsTriggerExecutor(Context context) {
        super(context);
    }

    @Override
    public String parseUrl(String triggerUrl) {
        return triggerUrl;
    }
}
