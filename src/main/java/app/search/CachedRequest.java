/*
 * Downloads text from a link once and hands it to a subclass parser, keeping it in body so that
 * later fetch calls use parseCached instead of the network. fetch stores what p_2.c returns for
 * the connection's input stream, requires HTTP 200, parses, and disconnects in a finally block.
 * Errors other than f_2 are wrapped in f_2, and whatever escapes is rethrown through sneakyThrow
 * so callers need no throws clause.
 */
package app.search;

import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.request.f_2;
import com.soltebex.sdk.perf.util.k_2;
import com.soltebex.sdk.perf.util.p_2;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Generic self-sufficient HTTP downloader that caches the downloaded content in a field. */
public abstract class CachedRequest {

    /** Downloaded content. Acts as a cache: if it's non-null it will not be downloaded. */
    public String body = null;

    public abstract Object parse(String body, MNGRequestBuilder builder) throws f_2;

    public abstract Object parseCached() throws f_2;

    public Object fetch(String link, MNGRequestBuilder builder) {
        try {
            HttpURLConnection urlConnection = null;
            Object parsed;
            // A body passed to the constructor or kept from an earlier fetch skips the connection,
            // and on that path the builder argument is not used.
            if (body == null) {
                try {
                    try {
                        urlConnection = k_2.a(link);
                        body = p_2.c(urlConnection.getInputStream());
                        int responseCode = urlConnection.getResponseCode();
                        if (responseCode == -1 || responseCode != HttpURLConnection.HTTP_OK) {
                            throw new f_2("Server error");
                        }
                        parsed = parse(body, builder);
                    } catch (f_2 e) {
                        throw e;
                    } catch (IOException e) {
                        throw new f_2("Network error", e);
                    } catch (Exception e) {
                        throw new f_2("Network error", e);
                    }
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            } else {
                parsed = parseCached();
            }
            return parsed;
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; writing throw here only satisfies the compiler's
            // need for a terminating statement.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows the given throwable unchanged without the compiler requiring it to be declared. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public CachedRequest() {
    }

    /**
     * While body stays non-null, fetch calls parseCached and opens no connection.
     */
    public CachedRequest(String body) {
        this.body = body;
    }
}
