/*
 * Shows the customer-service contact text. On setup it sets the title bar, requests the shared
 * configuration data and renders its contactUs field as HTML into the content TextView. The
 * request's scheduler transform wraps a BaseObserver, and its onSuccess and onFail callbacks
 * deliver the outcome. A failure leaves the view as the layout defined it.
 */
package com.syrovik.question.sqgzz.view.activity

import com.syrovik.question.sqgzz.databinding.ActivityContactServiceBinding
import com.syrovik.question.sqgzz.network.CommonNetworkRequestUtils
import com.syrovik.question.sqgzz.network.api.APIService
import com.syrovik.question.sqgzz.network.base.BaseObserver
import com.syrovik.question.sqgzz.network.entity.CommonBean
import com.syrovik.question.sqgzz.network.entity.base.BaseBean
import com.syrovik.question.sqgzz.network.exception.HandleHttpException
import com.syrovik.question.sqgzz.utils.HtmlUtils
import com.syrovik.question.sqgzz.view.base.BaseActivity

/**
 *
 * @ClassName ContactServiceActivity.kt
 * @Description 联系客服
 */
class ContactServiceActivity : BaseActivity<ActivityContactServiceBinding>() {

    override fun setLayoutViewBinding(): ActivityContactServiceBinding {
        return ActivityContactServiceBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // The title reads "contact customer service", with the back button enabled. The last
        // argument is false.
        initTitleBar("联系客服", true, false)

        // 获取配置接口
        CommonNetworkRequestUtils.getInstance()
            .getService(APIService::class.java)
            .getCommonData("wsqgzz", CommonNetworkRequestUtils.getInstance().networkRequestInfo.version)
            .compose(
                CommonNetworkRequestUtils.getInstance()
                    .schedulersTransform(object : BaseObserver<BaseBean<CommonBean>>() {
                        // The data may be null, and the body's success flag must be true before
                        // contactUs is read. In any other case the TextView keeps its layout text.
                        override fun onSuccess(data: BaseBean<CommonBean>?) {
                            data?.run {
                                if (success) {
                                    // 联系客服
                                    binding.tvContactServiceContent.text =
                                        HtmlUtils.convertHtml(
                                            data.data.contactUs,
                                            this@ContactServiceActivity,
                                            binding.tvContactServiceContent
                                        )
                                }
                            }
                        }

                        // A failed request is ignored on purpose: no toast appears and there is no
                        // retry, so the screen simply shows no contact text.
                        override fun onFail(e: HandleHttpException.ResponseException) {
                            // 无处理
                        }
                    })
            )
    }

    /**
     * Finishes the activity after the base class handles the back action.
     */
    override fun onBack() {
        super.onBack()
        finish()
    }
}
