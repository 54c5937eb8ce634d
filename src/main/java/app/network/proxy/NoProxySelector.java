/*
 * Routes every connection directly, with no proxy, and ignores connection failures.
 */
package app.network.proxy;

import com.bumptech.glide.c_2;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

// Always connects directly, bypassing any proxy.
public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector instance = new NoProxySelector();

    /**
     * No-op: a direct route has no proxy to mark as failed.
     */
    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }

    @Override
    public final List select(URI uri) {
        if (uri != null) {
            // A non-null URI always yields a single-entry list holding the direct-connection
            // value.
            return c_2.I(Proxy.NO_PROXY);
        }
        throw new IllegalArgumentException("uri must not be null");
    }
}
