package com.galterel.shufa

import app.room.AzureConfigHolder
import app.room.PhoneStore
import app.room.UserSession
import com.galterel.shufa.data.GalterelUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

/** The session rules that login and startupSync rest on. */
@RunWith(RobolectricTestRunner::class)
class UserSessionTest {
    private fun user(source: String, uid: String) = GalterelUser().apply {
        ID = "u1"; UID = uid; username = "墨客"; avatarUrl = ""; lastLogin = "2026-01-01T00:00:00"; this.source = source
    }

    @Test
    fun vipStatusText() {
        assertEquals("未登录", UserSession.getVipStatusText())
        logIn()
        assertEquals("未开通", UserSession.getVipStatusText())
        AzureConfigHolder.putString("userItem_vipExpired", "2025-01-01")
        assertEquals("已过期", UserSession.getVipStatusText())
        AzureConfigHolder.putBoolean("userItem_vip", true)
        assertEquals("已开通", UserSession.getVipStatusText())
        AzureConfigHolder.putString("chineseVersion", "Traditional")
        assertEquals("已開通", UserSession.getVipStatusText())
    }

    @Test
    fun passwordLoginKeepsItsPhoneOnce() {
        UserSession.saveUser(user("Password", "lr13800000001"))
        UserSession.saveUser(user("Password", "lr13800000001"))
        assertEquals(",13800000001,", PhoneStore.phones)
        assertEquals("13800000001", AzureConfigHolder.getString("userItem_PasswordPhone", null))
        assertEquals("", AzureConfigHolder.getString("userItem_phone", null))
    }

    @Test
    fun phoneLoginKeepsTheUidAsPhone() {
        UserSession.saveUser(user("Phone", "8613900000002"))
        assertEquals("8613900000002", AzureConfigHolder.getString("userItem_phone", null))
        assertEquals("", AzureConfigHolder.getString("userItem_PasswordPhone", null))
        assertEquals("", PhoneStore.phones)
    }

    private fun loggedInDaysAgo(days: Int) = AzureConfigHolder.putString(
        "userItem_loginTime",
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(Date(System.currentTimeMillis() - days * 86_400_000L - 3_600_000L))
    )

    @Test
    fun loginExpiresAfterTheConfiguredDaysNeverUnderThirty() {
        loggedInDaysAgo(90)
        assertFalse(UserSession.isLoginExpired())
        loggedInDaysAgo(91)
        assertTrue(UserSession.isLoginExpired())
        AzureConfigHolder.setPreference("loginExpiredDays", 10)
        loggedInDaysAgo(30)
        assertFalse(UserSession.isLoginExpired())
        loggedInDaysAgo(31)
        assertTrue(UserSession.isLoginExpired())
        AzureConfigHolder.putString("userItem_loginTime", "not a date")
        assertFalse(UserSession.isLoginExpired())
    }
}
