// Stand-in for the AdMarvel ad SDK (not served): the activity that shows an interstitial.
package com.admarvel.android.ads;

import android.app.Activity;

public class AdMarvelActivity extends Activity {
}
