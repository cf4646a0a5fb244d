/*
 * Collects a feedback message and posts it, with the user id, to the feedback endpoint. A click on
 * the submit button runs submitFeedback. That method checks the input and sends the request. It
 * then either closes the screen on a successful response or shows the error message.
 */
package com.syrovik.question.sqgzz.view.activity

import com.syrovik.question.sqgzz.databinding.ActivityFeedbackBinding
import com.syrovik.question.sqgzz.network.CommonNetworkRequestUtils
import com.syrovik.question.sqgzz.network.NetworkRequestUtils
import com.syrovik.question.sqgzz.network.api.APIService
import com.syrovik.question.sqgzz.network.base.BaseObserver
import com.syrovik.question.sqgzz.network.entity.UserBean
import com.syrovik.question.sqgzz.network.entity.base.BaseBean
import com.syrovik.question.sqgzz.network.exception.HandleHttpException
import com.syrovik.question.sqgzz.utils.PreferenceUtils
import com.syrovik.question.sqgzz.utils.toast
import com.syrovik.question.sqgzz.view.base.BaseActivity

/**
 *
 * @ClassName FeedbackActivity.kt
 * @Description 意见反馈
 */
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {
    override fun setLayoutViewBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun initData() {
        initTitleBar("意见反馈", true, false)
        binding.btnFeedbackSubmit.setOnClickListener {
            submitFeedback()
        }
    }

    private fun submitFeedback() {
        // The text is trimmed, so input made only of whitespace counts as empty and is rejected
        // with a toast before any request is made.
        val content = binding.etFeedback.text.toString().trim()
        if (content.isEmpty()) {
            toast("请输入评论问题详情")
            return
        }

        CommonNetworkRequestUtils.getInstance()
            .getService(APIService::class.java)
            .feedback(mutableMapOf("content" to content, "userId" to PreferenceUtils.getInstance().userId))
            .compose(NetworkRequestUtils.getInstance().schedulersTransform(object : BaseObserver<BaseBean<UserBean>>() {
                override fun onSuccess(data: BaseBean<UserBean>) {
                    // If the response arrives with success false, nothing is shown and the screen
                    // stays open.
                    if (data.success) {
                        toast("提交成功")
                        finish()
                    }
                }

                // Shows the message carried by the response exception; the screen stays open.
                override fun onFail(e: HandleHttpException.ResponseException) {
                    toast(e.msg)
                }
            }))
    }

    /**
     * Closes the activity after the base back handling.
     */
    override fun onBack() {
        super.onBack()
        finish()
    }
}
