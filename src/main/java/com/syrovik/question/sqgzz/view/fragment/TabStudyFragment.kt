/*
 * Shows a study tab in which one RecyclerView stacks a banner list above a course list through a
 * MergeAdapter, with both lists filled from network requests. initData builds the adapters and
 * requests the banners once. The course list is requested again whenever MainActivity reports a
 * new second-level KeMu, and on every resume if MainActivity already holds one. Banner clicks and
 * course clicks both open CourseDetailActivity with a JSON string under "courseDataJsonString".
 * Every path that reaches the host casts requireActivity() to MainActivity, so the fragment must
 * live inside that activity.
 */
package com.syrovik.question.sqgzz.view.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.MergeAdapter

import com.google.gson.Gson
import com.syrovik.question.sqgzz.R
import com.syrovik.question.sqgzz.databinding.FragmentTabStudyBinding
import com.syrovik.question.sqgzz.entity.KeMuBean
import com.syrovik.question.sqgzz.network.CommonNetworkRequestUtils
import com.syrovik.question.sqgzz.network.NetworkRequestUtils
import com.syrovik.question.sqgzz.network.api.APIService
import com.syrovik.question.sqgzz.network.base.BaseObserver
import com.syrovik.question.sqgzz.network.entity.BannerBean
import com.syrovik.question.sqgzz.network.entity.KeMuCourseBean
import com.syrovik.question.sqgzz.network.entity.base.BaseBean
import com.syrovik.question.sqgzz.network.exception.HandleHttpException
import com.syrovik.question.sqgzz.utils.LogUtils
import com.syrovik.question.sqgzz.utils.PreferenceUtils
import com.syrovik.question.sqgzz.utils.toast
import com.syrovik.question.sqgzz.view.activity.CourseDetailActivity
import com.syrovik.question.sqgzz.view.activity.MainActivity
import com.syrovik.question.sqgzz.view.adapter.BannerAdapter
import com.syrovik.question.sqgzz.view.adapter.StudyCourseAdapter
import com.syrovik.question.sqgzz.view.base.BaseFragment

import okhttp3.ResponseBody

class TabStudyFragment : BaseFragment<FragmentTabStudyBinding>(),
    MainActivity.IKeMuChangedListener {

    private lateinit var bannerAdapter: BannerAdapter
    private lateinit var courseAdapter: StudyCourseAdapter
    /**
     * Sent as classType in getCourseList; nothing in this class assigns it again, so every request
     * carries "0".
     */
    private var courseType:Int = 0

    /**
     * Follows the selected KeMu's typeCode, with null stored as ""; getCourseList takes kmCode
     * from the PreferenceUtils cache, not from this field.
     */
    private var defaultKeMuTypeCode: String = ""

    override fun setLayoutViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTabStudyBinding = FragmentTabStudyBinding.inflate(layoutInflater, container, false)


    /**
     * initRecyclerView must run first, because getBanner's callback writes into the lateinit
     * bannerAdapter that it creates.
     */
    override fun initData() {
        initRecyclerView()
        initBanner()
        // The fragment acts as the listener, so title clicks reach onClick below.
        binding.rlTabStudyTitle.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        // Lets BaseFragment run its own click handling before the title case here.
        super.onClick(v)
        when (v.id) {
            R.id.rlTabStudyTitle -> {
                (requireActivity() as MainActivity).showKeMuPopup(binding.rlTabStudyTitle)
            }
        }
    }

    private fun initBanner(){
        getBanner()
    }

    private fun initRecyclerView() {
        binding.rvTabStudy.layoutManager = LinearLayoutManager(requireContext())
        //banner adapter
        bannerAdapter = BannerAdapter(R.layout.item_home_page_type_banner)
        // The banner's params string goes straight into the extra, under the same key used for
        // course clicks.
        bannerAdapter.setBannerClickerListener(object :BannerAdapter.IBannerItemClickListener{
            override fun onClickBanner(bannerBean: BannerBean) {
                // If the fragment is detached, context is null and the click is dropped.
                context?.let {
                    val intent = Intent(it, CourseDetailActivity::class.java)
                    intent.putExtra("courseDataJsonString", bannerBean.params)
                    startActivity(intent)
                }
            }
        })
        courseAdapter = StudyCourseAdapter(R.layout.item_tab_study_course)
        binding.rvTabStudy.adapter = MergeAdapter(bannerAdapter,courseAdapter)
        // The clicked course object is serialized with Gson, so CourseDetailActivity receives the
        // same JSON form of a KeMuCourseBean that the server returned.
        courseAdapter.setOnItemClickListener { adapter, itemView, position ->
            skipToCourseDetailsPage(Gson().toJson(adapter.data[position]))
        }
    }

    fun skipToCourseDetailsPage(course: String) {
        context?.let{
            val intent = Intent(it, CourseDetailActivity::class.java)
            intent.putExtra("courseDataJsonString",course)
            startActivity(intent)
        }
    }

    /**
     * Both requests share the same map, for example kmCode=<cached code> and classType=0; only the
     * first one changes the UI.
     */
    private fun getCourseList() {
        val map = HashMap<String,String>()
        map["kmCode"] = PreferenceUtils.getInstance().cacheKeMuCode
        map["classType"] = courseType.toString()
        NetworkRequestUtils.getInstance()
            .relationActivity(requireActivity())
            .getService(APIService::class.java)
            .getCourseList(map)
            .compose(
                NetworkRequestUtils.getInstance().schedulersTransform(object :
                    BaseObserver<BaseBean<MutableList<KeMuCourseBean>>>() {
                    override fun onSuccess(data: BaseBean<MutableList<KeMuCourseBean>>) {
                        LogUtils.logInfo("result: ${Gson().toJson(data)}")
                        // When success is false, the current list stays on screen and no message
                        // is shown; a toast appears only from onFail.
                        if (data.success) {
                            courseAdapter.setList(data.data)
                        }
                    }
                    override fun onFail(e: HandleHttpException.ResponseException) {
                        e.msg.toast()
                    }
                })
            )
        NetworkRequestUtils.getInstance()
            .relationActivity(requireActivity())
            .getService(APIService::class.java)
            .getCourseListTemp(map)
            .compose(
                NetworkRequestUtils.getInstance().schedulersTransform(object :
                    BaseObserver<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // string() consumes the response body, so this log is the only place the
                        // body can be read.
                        LogUtils.logInfo("result: ${data.string()}")

                    }
                    override fun onFail(e: HandleHttpException.ResponseException) {
                        e.msg.toast()
                    }
                })
            )
    }

    private fun getBanner() {
        // The client comes from CommonNetworkRequestUtils, while the threading transform still
        // comes from NetworkRequestUtils.
        CommonNetworkRequestUtils.getInstance()
            .relationActivity(requireActivity())
            .getService(APIService::class.java)
            .getBanner("wsqgzz_shangke_banner")
            .compose(
                NetworkRequestUtils.getInstance().schedulersTransform(object :
                    BaseObserver<BaseBean<MutableList<BannerBean>>>() {
                    override fun onSuccess(data: BaseBean<MutableList<BannerBean>>?) {
                        // data may be null here; the safe call treats null the same as an
                        // unsuccessful response.
                        if (data?.success == true){
                            bannerAdapter.setList(data.data)
                        }
                    }

                    override fun onFail(e: HandleHttpException.ResponseException) {
                        e.msg.toast()
                    }
                })
            )
    }

    /**
     * Called by MainActivity when the user picks another KeMu; it updates the title and then
     * reloads the courses for that KeMu.
     */
    override fun onSecondKeMuChanged(keMuBean: KeMuBean) {
        binding.tvTabStudyTitle.text = keMuBean.typeDesc
        defaultKeMuTypeCode = keMuBean.typeCode ?: ""
        //获取科目下课程列表
        getCourseList()
    }

    /**
     * Runs on every resume, including the return from CourseDetailActivity, so the course list is
     * fetched again each time; when MainActivity has no current KeMu, the title and list are left
     * unchanged.
     */
    override fun onResume() {
        super.onResume()
        val currentSecondKeMu = (requireActivity() as MainActivity).getCurrentSecondKeMu()
        if (currentSecondKeMu != null){
            binding.tvTabStudyTitle.text = currentSecondKeMu.typeDesc
            defaultKeMuTypeCode = currentSecondKeMu.typeCode ?: ""
            getCourseList()
        }
    }
}
