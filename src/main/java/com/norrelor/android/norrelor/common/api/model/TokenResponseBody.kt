/*
 * Concrete BaseResponse typed to SessionTokenResponse, giving a non-generic deserialization
 * target.
 */
package com.norrelor.android.norrelor.common.api.model

class TokenResponseBody: BaseResponse<SessionTokenResponse>()
