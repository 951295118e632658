/*
 * Holds login and VIP status as Compose state that UserSession.refreshState fills, so composables
 * reading these values update when they change.
 */
package app.room

import androidx.compose.runtime.mutableStateOf
import com.galterel.shufa.data.GalterelUser

object LoginState {
    val loggedIn = mutableStateOf(false)
    val userName = mutableStateOf("")
    val vip = mutableStateOf(false)
    val expiryText = mutableStateOf("")
    val currentUser = mutableStateOf<GalterelUser?>(null)
    val statusText = mutableStateOf("")

    fun isExpired(): Boolean = expiryText.value.isNotEmpty() && !vip.value
    fun isLifetimeVip(): Boolean = vip.value && expiryText.value.isEmpty()
}
