/*
 * Runs the startup sync for MainActivity in two stages. If a session exists, it either warns that
 * the login has expired or fetches the user record, checks it against this device and the local
 * VIP state, and stores it. It then loads the cloud config into AzureConfigHolder, may show update
 * and message dialogs, and refreshes DailyQuota constraints. Dialogs are built inside
 * withContext(Dispatchers.Main), while the network calls run on the caller's dispatcher. Each
 * stage catches its own Exception, so MainActivity.checkAppStart still runs after a failed stage.
 */
package app.lazy

import android.app.AlertDialog.Builder
import android.content.Intent
import com.galterel.shufa.App
import com.galterel.shufa.MainActivity
import com.galterel.shufa.verify.LoginActivity
import app.room.AzureConfigHolder
import app.room.DailyQuota
import app.room.PreferenceKeys
import app.room.UserSession
import api.ApiClient
import app.dashboard.UpdateCheckAction
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun startupSync(activity: MainActivity){
    try {
        /** 启动时，从云端获取信息。顺便放在这里处理操作了
         * 1. 更新检查
         * 2. 设备号检查
         * 3. 过期检查
         * 4. vip提示，
         */

        if (UserSession.isLoggedIn()) {
            // An expired login skips fetchUser entirely, so the stored user record is not
            // refreshed on this path.
            if(UserSession.isLoginExpired()) {
                //登录过期，提示用户重新登录
                withContext(Dispatchers.Main) {
                    // Both buttons get null listeners here and are rewired after show(), because
                    // getButton only returns buttons once the dialog is shown. A listener set
                    // directly on the button does not close the dialog by itself.
                    val b = Builder(activity).also {
                        it.setTitle("登录过期")
                        it.setPositiveButton("确定", null)
                        it.setNegativeButton("取消", null)
                    }.show()
                    b.getButton(android.app.AlertDialog.BUTTON_POSITIVE).text = "复制设备号"
                    b.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        // The positive button copies UserSession.getUserId() and leaves the dialog
                        // open, so it can be tapped more than once.
                        copyText(UserSession.getUserId())
                        showSuccessToast()
                    }

                    // The negative button dismisses the dialog by hand before opening
                    // LoginActivity with enableVIAlert set to false.
                    b.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                        b.dismiss()
                        if (activity != null) {
                            val intent = Intent(App.getInstance(), LoginActivity::class.java)
                            intent.putExtra("enableVIAlert", false)
                            activity.startActivity(intent)
                        }
                    }

                }
            }else{
                try {
                    // This id is compared against the deviceID on the fetched user record.
                    val deviceId = android.provider.Settings.System.getString(App.appContext.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
                    val user  =ApiClient.service().fetchUser(UserSession.getUserId())
                    // A null deviceID on the server skips this check. On a mismatch only the
                    // dialog is shown, and saveUser is not called on this path.
                    if (user.deviceID != null && user.deviceID != deviceId ) {
                        withContext(Dispatchers.Main) {
                            //提示用户设备号不同
                            val b = Builder(activity).also {
                                it.setTitle("设备号不同")
                                it.setPositiveButton("确定", null)
                                it.setNegativeButton("取消", null)
                            }.show()
                            b.getButton(android.app.AlertDialog.BUTTON_POSITIVE).text = "复制设备号"
                            b.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                                // This copies the server-side deviceID, not the local one.
                                copyText(user.deviceID)
                                showSuccessToast()
                            }

                            b.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                                b.dismiss()
                                //用户选择去登录
                                if (activity != null) {
                                    val intent = Intent(App.getInstance(), LoginActivity::class.java)
                                    intent.putExtra("enableVIAlert", false)
                                    activity.startActivity(intent)
                                }
                            }

                        }
                    } else if (UserSession.isLoggedIn()) {
                        //登录中的用户
                        if (UserSession.isVip()) {
                            //vip用户
                            if (!user.vip) {
                                // The expiry dialog appears only when the fetched record's ID
                                // matches the session's user id. saveUser on the next branch line
                                // runs either way.
                                if (UserSession.getUserId() == user.ID) {
                                    //是本人
                                    withContext(Dispatchers.Main) {
                                        val b = Builder(activity).also {
                                            it.setTitle("非VIP用户")
                                            it.setMessage("您的会员已经过期。")
                                            it.setPositiveButton("确定", null)
                                            it.setNegativeButton("取消", null)
                                        }.show()
                                        // The positive button is relabelled as renewal. Its
                                        // handler closes every activity in the task and starts a
                                        // fresh MainActivity.
                                        b.getButton(android.app.AlertDialog.BUTTON_POSITIVE).text = "续费"
                                        b.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                                            //关闭当前activity，重新回到首页
                                            activity.finishAffinity()
                                            val intent = Intent(App.getInstance(), MainActivity::class.java)
                                            activity.startActivity(intent)
                                        }

                                        // The negative button is relabelled to copy the user id
                                        // and, like the others, does not dismiss the dialog.
                                        b.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).text = "复制设备号"
                                        b.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                                            copyText(UserSession.getUserId())
                                            showSuccessToast()
                                        }
                                    }
                                }
                                UserSession.saveUser(user)

                            } else {
                                UserSession.saveUser(user)
                            }

                        } else {
                            UserSession.saveUser(user)
                        }
                    } else {
                        //未登录用户
                        UserSession.saveUser(user)
                    }
                } catch (e: Exception) {
                    //同步用户失败，置为未登录
                    AzureConfigHolder.setPreference("userItem_login", false)
                    AzureConfigHolder.setPreference(PreferenceKeys.IsVip.key, false)
                    UserSession.vip = false
                    println("sync user failed")
                }
            }
        }

        // call to get cloud config
        try {
            val config = ApiClient.service().fetchConfig()
            // The config is assigned to the holder even when null, replacing whatever was held
            // before.
            AzureConfigHolder.config = config
            if (config != null) {
                AzureConfigHolder.showAdAndroid = config.showAdAndroid

                //登录过期天数，保存到本地配置
                AzureConfigHolder.setPreference("loginExpiredDays", config.loginExpiredDays);
            }

            // The update and message checks are independent, so both dialogs can appear on the
            // same launch.
            if (config != null && config.hasUpdate()) {
                // Switch to Main thread before executing this:
                withContext(Dispatchers.Main) {
                    UpdateCheckAction(config, activity)()
                }
            }
            if (config != null && config.hasMessage()) {
                // Switch to Main thread before executing this:
                withContext(Dispatchers.Main) {
                    MessageCheckAction(config, activity)()
                }
            }
        } catch (ex: Exception) {
            // A config failure is only printed, so DailyQuota.fetchConstraints still runs
            // afterwards.
            ex.printStackTrace()
        }

        // This call sits inside the outer try, so if it throws, the message is printed and startup
        // continues.
        DailyQuota.fetchConstraints()
    }catch (e:Exception){
        println(e.message)
    }

    // This call is outside both try blocks, so it runs after every stage, whether that stage
    // succeeded or failed with a caught Exception.
    MainActivity.checkAppStart(activity)
}
