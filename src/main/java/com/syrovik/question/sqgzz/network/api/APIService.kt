package com.syrovik.question.sqgzz.network.api

import com.syrovik.question.sqgzz.network.entity.BannerBean
import com.syrovik.question.sqgzz.network.entity.CommonBean
import com.syrovik.question.sqgzz.network.entity.KeMuCourseBean
import com.syrovik.question.sqgzz.network.entity.UserBean
import com.syrovik.question.sqgzz.network.entity.base.BaseBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit interface whose paths resolve against the base URL set in NetworkRequestUtils; each
 * call is a cold Observable, sent only when subscribed. Four replies are parsed by Gson into
 * BaseBean wrappers, while getCourseListTemp asks the same course/list path and hands back the raw
 * ResponseBody.
 */
interface APIService {
    @GET("common/data")
    fun getCommonData(@Query("appCode") appCode: String, @Query("version") version: String): Observable<BaseBean<CommonBean>>

    @GET("common/banner")
    fun getBanner(@Query("code") code: String): Observable<BaseBean<MutableList<BannerBean>>>

    /**
     * FormUrlEncoded sends the FieldMap entries as the form body of the POST.
     */
    @FormUrlEncoded
    @POST("common/feedback")
    fun feedback(@FieldMap map: Map<String, String>): Observable<BaseBean<UserBean>>

    @GET("course/list")
    fun getCourseList(@QueryMap map: Map<String, String>): Observable<BaseBean<MutableList<KeMuCourseBean>>>

    @GET("course/list")
    fun getCourseListTemp(@QueryMap map: Map<String, String>): Observable<ResponseBody>
}
