/*
 * Loads two key stores from data packaged with the app: a BKS store read from an asset file, and a
 * PKCS#12 store read from a raw resource. The raw resource id and the PKCS#12 password both come
 * from the current VersionConfig. Each loader opens its stream in try-with-resources, so the
 * stream closes even when load throws. Callers receive the checked key-store, I/O, algorithm and
 * certificate exceptions unchanged.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import pl.elsatec.newradio.jpillowvolleymanager.util.config.VersionConfig;

public class KeyTool {

    @NonNull
    public static KeyStore getKeyStore(Context context) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        KeyStore trustStore = KeyStore.getInstance("BKS");
        try (InputStream instream = context.getAssets().open("keystore2.bks")) {
            trustStore.load(instream, "KEYSTORE_PASSWORD".toCharArray());
        }
        return trustStore;
    }

    public static String getPrivateKey(Context context) {
        return context.getString(VersionConfig.getConfig().getPKC());
    }

    /**
     * Both the raw resource id and the password string resource are looked up through
     * VersionConfig.getConfig() on every call. If the password does not match the file, load
     * throws instead of returning a partial store.
     */
    public static KeyStore getPrivateKeystore(Context context) throws java.security.cert.CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException {
        KeyStore mycert = KeyStore.getInstance("pkcs12");

        try (InputStream instream = context.getResources().openRawResource(VersionConfig.getConfig().getRdln())) {
            mycert.load(instream, getPrivateKey(context).toCharArray());
        }
        return mycert;
    }
}
