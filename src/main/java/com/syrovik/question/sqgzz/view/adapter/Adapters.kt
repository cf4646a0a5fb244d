/*
 * Three BaseQuickAdapter subclasses, each binding one row layout: answer-card cells numbered and
 * coloured by answer state, banner titles with a click callback, and course names.
 */
package com.syrovik.question.sqgzz.view.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.sqgzz.R
import com.syrovik.question.sqgzz.entity.AnswerQuestionRecordBean
import com.syrovik.question.sqgzz.network.entity.BannerBean
import com.syrovik.question.sqgzz.network.entity.KeMuCourseBean

class AnswerQuestionCardAdapter(layoutResId: Int) : BaseQuickAdapter<AnswerQuestionRecordBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: AnswerQuestionRecordBean) {
        // The number is the item's index in data plus one, found by a scan on each bind, so the
        // third item shows 3. isAnswered is checked first: unanswered is light grey whatever
        // isRight holds, else green for right, red for wrong.
        holder.setText(R.id.tvAnswerCardNumber, "${data.indexOf(item) + 1}").itemView.setBackgroundColor(
            if (!item.isAnswered) Color.LTGRAY else if (item.isRight) Color.GREEN else Color.RED
        )
    }
}

class BannerAdapter(layoutResId: Int) : BaseQuickAdapter<BannerBean, BaseViewHolder>(layoutResId) {
    /**
     * Passes the BannerBean at the clicked position in data to the listener.
     */
    fun setBannerClickerListener(listener: IBannerItemClickListener) =
        setOnItemClickListener { _, _, position -> listener.onClickBanner(data[position]) }

    override fun convert(holder: BaseViewHolder, item: BannerBean) {
        holder.setText(R.id.tvBannerTitle, item.title)
    }

    interface IBannerItemClickListener {
        fun onClickBanner(bannerBean: BannerBean)
    }
}

class StudyCourseAdapter(layoutResId: Int) : BaseQuickAdapter<KeMuCourseBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: KeMuCourseBean) {
        holder.setText(R.id.tvCourseName, item.name)
    }
}
