/*
 * Builds the rate-us dialog from string resources and opens the app's store page. When Google Play
 * is available, it sends a market details intent for the app's own package. It shows a toast
 * instead when no activity can handle that intent or the lookup fails.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.dialogs.ActionDialog;

public class RateUsUtils {
    public static ActionDialog createRateUsPopup(Context context) {
        return ActionDialog.newInstance(
                context.getString(R.string.title_rate_us),
                context.getString(R.string.rate_us_message),
                context.getString(R.string.action_rate_us),
                context.getString(R.string.action_no_thnx));
    }

    public static void rateUs(Context context) {
        if (GoogleConfig.isGooglePlayAble()) {
            Context applicationContext = context.getApplicationContext();
            Uri uri = Uri.parse("market://details?id=" + applicationContext.getPackageName());
            Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

            int numberOfAppsToHandleIntent;
            try {
                // Any exception from the lookup counts as having no handler and shows the long
                // toast. A count of zero shows the short toast instead.
                numberOfAppsToHandleIntent = context.getPackageManager().queryIntentActivities(rateAppIntent, 0).size();
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.error_no_rate_intent_recipient),
                        Toast.LENGTH_LONG).show();
                return;
            }
            if (numberOfAppsToHandleIntent > 0) {
                context.startActivity(rateAppIntent);
            } else {
                Toast.makeText(context, context.getString(R.string.error_no_rate_intent_recipient),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
