/*
 * Builds a User from a UserResponse, keeping only its ABUserID.
 */
package com.norvinia.library.data.repository.mappers

import com.norvinia.library.data.repository.models.UserResponse
import com.norvinia.library.models.User

class UserResponseToUserMapper {

    fun map(from: UserResponse): User {
        return User(from.ABUserID)
    }
}
