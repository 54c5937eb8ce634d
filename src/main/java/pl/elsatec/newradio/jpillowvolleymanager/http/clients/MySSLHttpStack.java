/*
 * Builds the socket factory for a Volley HurlStack from KeyTool: the bundled key store sets which
 * servers are trusted, and the private key store with its password supplies the client
 * certificate. Any failure in that chain is logged and yields a null factory, which leaves
 * HurlStack on the platform's default HTTPS settings.
 */
package pl.elsatec.newradio.jpillowvolleymanager.http.clients;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import pl.elsatec.newradio.utils.KeyTool;
import pl.zalbeno.musicplayer.diagnostic.Log;

/**
 * HTTP stack of the SSL queue: trusts the bundled trust store and presents the client certificate
 * of the active config. Without them the platform's default TLS is used.
 */
public class MySSLHttpStack extends HurlStack {

    private static final String TAG = "MySSLHttpStack";

    public MySSLHttpStack(Context context) {
        // The null first argument means no URL rewriter; every URL is requested as given.
        super(null, createSocketFactory(context));
    }

    private static SSLSocketFactory createSocketFactory(Context context) {
        try {
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(KeyTool.getKeyStore(context));
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The private key store is opened with the password string KeyTool returns.
            keys.init(KeyTool.getPrivateKeystore(context), KeyTool.getPrivateKey(context).toCharArray());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the TLS provider choose its default source.
            sslContext.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Log.e(TAG, "No client certificate, default TLS: " + e);
            // Returning null instead of rethrowing lets the stack still be built, only without the
            // client certificate.
            return null;
        }
    }
}
