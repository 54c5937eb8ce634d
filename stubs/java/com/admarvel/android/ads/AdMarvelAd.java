// Stand-in for the AdMarvel ad SDK (not served): a loaded ad.
package com.admarvel.android.ads;

public class AdMarvelAd {
}
