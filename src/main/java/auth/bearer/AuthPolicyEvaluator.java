package auth.bearer;

import policy.AuthPolicyResult;

import session.AuthState;
import session.SignedInAuthState;

import config.AppConfig;

public final class AuthPolicyEvaluator {

    public final AuthStore authStore;
    public final AppConfig profile;

    public AuthPolicyEvaluator(AuthStore authStore, AppConfig profile) {
        this.authStore = authStore;
        this.profile = profile;
    }

    /**
     * Allows bearer auth only when it is enabled in config and the current state is a signed-in
     * session that has not expired; any other state denies.
     */
    public final AuthPolicyResult evaluate() {
        AuthState authState = authStore.tokenProvider.authSource.getAuthState().getValue();

        return new AuthPolicyResult(profile.bearerAuthEnabled
                && authState instanceof SignedInAuthState
                && !((SignedInAuthState) authState).isExpired());
    }

}
