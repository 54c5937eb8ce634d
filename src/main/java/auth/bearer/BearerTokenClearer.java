/*
 * Clears the cached token of the first bearer provider in the client's Auth plugin; when no bearer
 * provider is installed the call does nothing.
 */
package auth.bearer;

import io.ktor.client.HttpClient;
import io.ktor.client.plugins.HttpClientPluginKt;
import io.ktor.client.plugins.auth.Auth;
import io.ktor.client.plugins.auth.AuthProvider;
import io.ktor.client.plugins.auth.providers.BearerAuthProvider;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import credentials.TokenClearer;

public final class BearerTokenClearer implements TokenClearer {

    public final HttpClient client;

    public BearerTokenClearer(HttpClient client) {
        this.client = client;
    }

    @Override
    public final void clearBearerToken() {
        // Ktor's plugin() throws if the Auth plugin is not installed, unlike pluginOrNull.
        Iterable<AuthProvider> providers = HttpClientPluginKt.plugin(client, Auth.Plugin).getProviders();

        ArrayList<BearerAuthProvider> bearerProviders = new ArrayList<BearerAuthProvider>();
        for (Object authProvider : providers) {
            if (authProvider instanceof BearerAuthProvider) bearerProviders.add((BearerAuthProvider) authProvider);
        }

        // Only the first bearer provider found is cleared; any others keep their tokens.
        BearerAuthProvider provider = CollectionsKt.firstOrNull(bearerProviders);
        if (provider != null) {
            provider.clearToken();
        }
    }

}
