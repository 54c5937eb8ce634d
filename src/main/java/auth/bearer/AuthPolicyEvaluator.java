/*
 * Decides whether bearer auth applies: reads the current auth state through the store's token
 * provider and yields true only when the config enables bearer auth and the state is signed in and
 * unexpired.
 */
package auth.bearer;

import policy.AuthPolicyResult;

import session.AuthState;
import session.SignedInAuthState;

import config.AppConfig;

public final class AuthPolicyEvaluator {

    public final AuthStore authStore;
    public final AppConfig config;

    public AuthPolicyEvaluator(AuthStore authStore, AppConfig config) {
        this.authStore = authStore;
        this.config = config;
    }

    public final AuthPolicyResult evaluate() {
        AuthState authState = authStore.tokenProvider.authSource.getAuthState().getValue();

        return new AuthPolicyResult(config.bearerAuthEnabled
                && authState instanceof SignedInAuthState
                && !((SignedInAuthState) authState).isExpired());
    }

}
