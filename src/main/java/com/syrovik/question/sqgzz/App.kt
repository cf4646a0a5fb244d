/*
 * Stores itself in app at onCreate, for code that has no Context.
 */
package com.syrovik.question.sqgzz

import android.app.Application

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        lateinit var app: App
    }
}
