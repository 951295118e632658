package app.room

/** The small named settings, over AzureConfigHolder's store. */
object Prefs {
    var updateCheckDisabled: Boolean
        get() = AzureConfigHolder.getBoolean("updateCheckDisabled", false)
        set(value) = AzureConfigHolder.putBoolean("updateCheckDisabled", value)
    var lastUpdateCheck by AzureConfigHolder.string("lastUpdateCheck", "")
    var password by AzureConfigHolder.string("loginPassword", "")
    var phone by AzureConfigHolder.string("loginPhone", "")
    var dataVersion: Int
        get() = AzureConfigHolder.getInt("dataVersion", 0)
        set(value) = AzureConfigHolder.setPreference("dataVersion", value)
}

/** The phones used for password logins, each wrapped in commas. */
object PhoneStore {
    var phones by AzureConfigHolder.string("userItem_phones", "")

    fun isStored(phone: String): Boolean = phones.contains(",$phone,")
}
