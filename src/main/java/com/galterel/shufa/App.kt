/*
 * Keeps itself in onCreate so static helpers can reach the application context; appContext throws
 * UninitializedPropertyAccessException before that.
 */
package com.galterel.shufa

import android.app.Application
import android.content.Context

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance

        val appContext: Context
            get() = instance.applicationContext
    }
}
