/*
 * Picks one Config for the running device and caches it in a static field so later calls reuse the
 * same object.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config;

import android.os.Build;
import android.util.Log;

public class VersionConfig {

    private static final String TAG = "VersionConfig";

    /**
     * Null until the first getConfig call; after that, detection does not run again.
     */
    private static Config mConfig;

    /**
     * Order decides the winner: the first variant whose isCorrectConfig is true is chosen, so
     * StandardConfig, which matches any device, must stay last.
     */
    private static Config[] mConfigurations = {
            new LogiconConfig(),
            new WikoFeverConfig(),
            new StandardConfig()
    };

    public static Config getConfig() {
        if (mConfig == null) {
            mConfig = detectConfiguration();
        }
        return mConfig;
    }

    private static Config detectConfiguration() {

        // Logs the maker name so it shows which device the chosen variant was matched against.
        Log.i(TAG, Build.MANUFACTURER);
        if ("gp".equals("gp")) {
            for (Config config : mConfigurations) {
                if (config.isCorrectConfig()) {
                    return config;
                }
            }
            return new StandardConfig();
        } else {
            return new StandardConfig();
        }

    }

}
