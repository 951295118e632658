package com.galterel.shufa

import app.room.LoginSource
import kotlinx.coroutines.runBlocking
import login.PasswordLoginRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BackendClientTest {
    @get:Rule
    val app = AppRule()
    private val stub get() = app.stub

    @Test
    fun passwordLoginReturnsTheUser() = runBlocking {
        val user = PasswordLoginRequest("13800000001", "shufa123")()
        assertEquals("u1001", user.ID)
        assertEquals("墨客", user.username)
        assertEquals(LoginSource.Password, user.loginSource)
        assertEquals("13800000001", user.passwordPhone())
    }

    @Test
    fun wrongPasswordFailsWithTheServersMessage() {
        val e = assertThrows(IOException::class.java) { runBlocking { PasswordLoginRequest("13800000001", "wrong")() } }
        assertEquals("手机号或密码错误", e.message)
    }
}
