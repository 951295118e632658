/*
 * Holds remote app settings and builds two dialogs from them: a notice with a link and an update
 * prompt. hasMessage and hasUpdate compare stored version codes with the app's own code, so
 * callers can tell which dialog to show. The update dialog downloads an APK when useApk is set and
 * a URL exists, and otherwise opens the app store.
 */
package com.galterel.shufa.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.compose.ui.Alignment
import common.AppDialogData
import app.room.AzureConfigHolder
import app.util.StringResources
import update.downloadUpdateApk
import update.openAppStore
import app.util.localize

@Keep class AzureConfig {
    var apk: String? = null

    /**
     * Android配置
     */
    var androidUpdate: String? = null
    var androidNewest: String? = null
    var androidNewestCode: Int? = null

    /**
     * 重要通告
     */
    var message: String? = null
    var messageUrl: String? = null
    var messageMinVersionCode: Int = 0

    /**
     * Android是否以APK的形式提信
     */
    var useApk: Boolean = false

    /**
     * 要下载的APK地址
     */
    var apkUrl: String? = null

    var imageWatermark: Boolean = true

    var puzzleWatermark: Boolean = false

    /**
     * 是否用单色水印
     */
    var singleWatermark: Boolean = false

    /**
     * Android是否显示广告
     */
    var showAdAndroid: Boolean = true

    var showAllVipBeitieImages: Boolean = false

    /**
     * 是否使用Azure短信API
     */
    var useAzureHttpSmsApi: Boolean = false

    /**
     * 登录过期天数
     */
    var loginExpiredDays: Int = 90

    var showGalterelAppCard = true

    var showGalterelDay = 7

    fun hasMessage(): Boolean {
        // Both the text and the link must be present, so a notice without a URL is not shown.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(messageUrl)) {
            return false
        }
        // 29 为当前应用的版本号
        return 29 >= messageMinVersionCode
    }

    fun hasUpdate(): Boolean {
        if (androidNewestCode == null) {
            return false
        }
        // 29 为当前应用的版本号
        return 29 < androidNewestCode!!
    }

    fun showMessageDialog(context: Context, appDialogData: AppDialogData) {
        appDialogData.show(message, StringResources.getString("info"), StringResources.getString("cancel"), "好") {
            onMessageDialogConfirm(this, context, it)
        }
    }

    /**
     * 显示浏览器
     */
    private fun onMessageDialogConfirm(config: AzureConfig,
                                       context: Context,
                                       dialog: AppDialogData) {
        if (!TextUtils.isEmpty(config.messageUrl)) {
            // Any failure to parse the link or start an activity, such as no app handling it, is
            // ignored so the dialog still closes.
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(config.messageUrl))
                context.startActivity(browserIntent)
            } catch (e: Exception) {
            }
        }
        dialog.dismiss()
    }


    /**
     * 显示版本更新对话框
     */
    fun showUpdateDialog(context: Context, appDialogData: AppDialogData) {
        val message = updateMessage;
        if (useApk) {
            // The URL comes from the holder's shared config, not this instance, and an empty or
            // missing URL falls through to the app-store dialog.
            val url = (AzureConfigHolder.config?.apkUrl ?: "")
            if (url.isNotEmpty()) {
                appDialogData.show(AzureConfigHolder.config?.updateMessage ?: message,
                        StringResources.getString("app_update"),
                        StringResources.getString("cancel"),
                        StringResources.getString("download_update_app"),
                        Alignment.Start,
                        isWebDialog = true) {
                    downloadUpdateApk(context, url, appDialogData)
                }
                return;
            }
        }
        appDialogData.show(message,
                StringResources.getString("app_update"),
                StringResources.getString("cancel"),
                StringResources.getString("update_by_app_store"),
            Alignment.Start,
                isWebDialog = true) {
            openAppStore(context, appDialogData)
        }
    }

    /**
     * HTML for the web dialog: version 2.0 gives a bold heading line ending in 2.0, then a break
     * and the androidUpdate notes; missing values become a placeholder or nothing.
     */
    val updateMessage: String
        get() = StringBuilder()
                .append("<b>")
                .append(localize("发现新版本", "發現新版本"))
                .append(": ")
                .append(androidNewest ?: "未知")
                .append("</b><br />")
                .append(androidUpdate ?: "")
                .toString()
}
