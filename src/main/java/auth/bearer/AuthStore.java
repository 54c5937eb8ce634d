/*
 * Holds the token provider through which the policy evaluator reads auth state.
 */
package auth.bearer;

import token.TokenProvider;

public final class AuthStore {

    public final TokenProvider tokenProvider;

    public AuthStore(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

}
