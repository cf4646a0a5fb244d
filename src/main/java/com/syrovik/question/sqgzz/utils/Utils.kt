/*
 * Application-bound helpers: toasts, tagged logging, HTML to styled text and a private
 * SharedPreferences file fetched on each access. Those touching App.app need App.onCreate to have
 * run.
 */
package com.syrovik.question.sqgzz.utils

import android.content.Context
import android.text.Html
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.syrovik.question.sqgzz.App

fun Context.toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

fun String.toast() = App.app.toast(this)

object LogUtils {
    fun logInfo(msg: String) = Log.i("sqgzz", msg)
}

object HtmlUtils {
    fun convertHtml(html: String, context: Context, textView: TextView) = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}

object PreferenceUtils {
    private val preferences get() = App.app.getSharedPreferences("sqgzz", Context.MODE_PRIVATE)
    val userId: String get() = preferences.getString("userId", "")!!
    var cacheKeMuCode: String
        get() = preferences.getString("cacheKeMuCode", "")!!
        set(value) = preferences.edit().putString("cacheKeMuCode", value).apply()

    fun getInstance() = this
}
