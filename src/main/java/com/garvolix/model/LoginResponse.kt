/*
 * Login reply. A missing user_info or auth field is left null.
 */
package com.garvolix.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("user_info") val userInfo: UserInfo? = null,
)

data class UserInfo(
    @SerializedName("auth") val auth: Int? = null,
)
