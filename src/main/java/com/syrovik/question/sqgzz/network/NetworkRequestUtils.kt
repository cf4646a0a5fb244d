/*
 * Shares one Retrofit client, with Gson parsing and RxJava 3 call adapters, and hands out API
 * proxies from it. The companions read App.app when first touched, so App.onCreate must run before
 * any getInstance call. CommonNetworkRequestUtils adds the installed app's version name.
 */
package com.syrovik.question.sqgzz.network

import android.app.Activity
import com.syrovik.question.sqgzz.App
import com.syrovik.question.sqgzz.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class NetworkRequestUtils {
    fun relationActivity(activity: Activity) = this

    fun <T> getService(service: Class<T>): T = retrofit.create(service)

    /**
     * Applying this transformer subscribes the observer at once, so the request starts inside
     * compose; the returned chain is the same one, and subscribing to it again sends another
     * request.
     */
    fun <T : Any> schedulersTransform(observer: Observer<T>) = ObservableTransformer<T, T> { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).apply { subscribe(observer) }
    }

    companion object {
        private val retrofit = Retrofit.Builder()
            .baseUrl(App.app.getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
        private val single = NetworkRequestUtils()
        fun getInstance() = single
    }
}

class CommonNetworkRequestUtils : NetworkRequestUtils() {
    val networkRequestInfo = NetworkRequestInfo(App.app.packageManager.getPackageInfo(App.app.packageName, 0).versionName!!)

    class NetworkRequestInfo(val version: String)

    companion object {
        private val single = CommonNetworkRequestUtils()
        fun getInstance() = single
    }
}
