/*
 * Response type fixing BaseResponse's type parameter to User; adds no members.
 */
package com.norrelor.android.norrelor.common.api.model.response

import com.norrelor.android.norrelor.common.api.model.BaseResponse
import com.norrelor.android.norrelor.common.api.model.User

class UserData : BaseResponse<User>()
