/*
 * Preference keys with defaults; LoginSourceKey defaults to the enum name "Phone".
 */
package app.room

enum class PreferenceKeys(val key: String, val defaultValue: Any) {
    LoginSourceKey("userItem_loginSource", LoginSource.Phone.name),
    IsVip("userItem_vip", false),
    VipExpiredKey("userItem_vipExpired", ""),
}
