/*
 * Login ways, each naming itself in the chosen Chinese script.
 */
package app.room

import app.util.localize

enum class LoginSource(private val chs: String, private val cht: String) {
    Phone("手机号", "手機號"),
    Password("密码", "密碼");

    fun displayName(): String = localize(chs, cht)
}
