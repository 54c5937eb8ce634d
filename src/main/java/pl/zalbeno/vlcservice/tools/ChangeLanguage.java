package pl.zalbeno.vlcservice.tools;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The app follows the device's language: changing it opens the system language settings.
 */
public class ChangeLanguage {

    public static void start(Context context) {
        context.startActivity(createIntent());
    }

    public static boolean isSupported(Context context) {
        return createIntent().resolveActivity(context.getPackageManager()) != null;
    }

    private static Intent createIntent() {
        return new Intent(Settings.ACTION_LOCALE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
