package util

import com.galterel.shufa.App

object AppSettings {
    fun isLargeScreen(): Boolean = App.appContext.resources.configuration.smallestScreenWidthDp >= 600
}
