package com.galterel.shufa.data

import androidx.annotation.Keep
import app.room.LoginSource

/** A user as the backend returns it. */
@Keep
class GalterelUser {
    var ID: String? = null
    var UID: String? = null
    var username: String? = null
    var avatarUrl: String? = null
    var lastLogin: String? = null
    var vip: Boolean = false
    var vipExpired: String? = null
    var deviceID: String? = null

    /** How the user logged in: "Phone" or "Password". */
    var source: String? = null

    val loginSource: LoginSource
        get() = if (source == LoginSource.Password.name) LoginSource.Password else LoginSource.Phone

    /** A password login's UID is its phone behind "lr". */
    fun passwordPhone(): String? = UID?.removePrefix("lr")
}
