/*
 * Shows the score sheet of a mock exam. It reads the chapter code, title and paper id from the
 * intent, loads the paper from the local Room database, then loads the user's answer records and
 * fills a five-column answer card. The two queries are chained because the paper can rewrite
 * curChapterCode, parentChapterCode and single before the records are looked up by chapter.
 * setData counts correct answers, collects answered ids into recordQuestionIds and marks each
 * paper question as answered or not. Both buttons open AnswerQuestionActivity with the state built
 * up by those steps.
 */
package com.syrovik.question.sqgzz.view.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.syrovik.question.sqgzz.R
import com.syrovik.question.sqgzz.database.business.room.BusinessDatabase
import com.syrovik.question.sqgzz.database.business.room.entity.Records
import com.syrovik.question.sqgzz.databinding.ActivityExamResultBinding
import com.syrovik.question.sqgzz.entity.AnswerQuestionRecordBean
import com.syrovik.question.sqgzz.utils.LogUtils
import com.syrovik.question.sqgzz.utils.PreferenceUtils
import com.syrovik.question.sqgzz.view.adapter.AnswerQuestionCardAdapter
import com.syrovik.question.sqgzz.view.base.BaseActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 *
 * @ClassName ExamResultActivity.kt
 * @Description 模考系统成绩
 */
class ExamResultActivity : BaseActivity<ActivityExamResultBinding>() {
    /**
     * KEY_CHAPTER_CODE and KEY_MK_QUESTION_ID are read in initData. The title comes from the
     * literal key "topicTitle".
     */
    companion object {
        const val KEY_STUDY_MODE = "studyMode"
        const val KEY_CHAPTER_CODE = "chapterCode"
        const val KEY_MK_QUESTION_ID = "mkQuestionId"
    }

    var curChapterName: String = ""
    var curChapterCode: String = "" // 当前模考的子菜单code
    var parentChapterCode: String = ""
    /**
     * Either "all", or "everyDay" once the loaded paper is a daily practice. It is passed to both
     * result buttons.
     */
    var single: String = "all"
    var mkQuestionId = 0L // 模考对应的叶子节点
    // 答题卡
    private lateinit var answerQuestionAdapter: AnswerQuestionCardAdapter
    /**
     * A comma-terminated list of answered question ids; for example, records 5 and 9 give "5,9,".
     * It is only ever appended to.
     */
    var recordQuestionIds: StringBuffer = StringBuffer()

    override fun setLayoutViewBinding(): ActivityExamResultBinding {
        return ActivityExamResultBinding.inflate(layoutInflater)
    }


    override fun initData() {
        initTitleBar("", true, false)
        // Calling toString on a missing extra yields the text "null", not an empty string. A
        // missing paper id falls back to 0.
        curChapterCode = intent.getStringExtra(KEY_CHAPTER_CODE).toString() // 模考的叶子节点
        curChapterName = intent.getStringExtra("topicTitle").toString()
        mkQuestionId = intent.getLongExtra(KEY_MK_QUESTION_ID, 0)
        initRecyclerView()
        getMkQuestionData()

        LogUtils.logInfo(curChapterCode)
        // The question count is the card list size, so pressing the button before the records
        // arrive passes 0. The two buttons differ only in the sixth argument: 1 here and 2 for the
        // error button.
        binding.tvExamResultAllResolve.setOnClickListener {
            AnswerQuestionActivity.skipToAnswerQuestionPage(
                this,
                curChapterCode,
                answerQuestionAdapter.data.size,
                1,
                curChapterName,
                1,
                parentChapterCode,
                mkQuestionId,
                single,
                "",
                parentChapterCode,
                recordQuestionIds.toString() // 已有答案的
            )
        }
        binding.tvExamResultErrorResolve.setOnClickListener {
            AnswerQuestionActivity.skipToAnswerQuestionPage(
                this,
                curChapterCode,
                answerQuestionAdapter.data.size,
                1,
                curChapterName,
                2,
                parentChapterCode,
                mkQuestionId,
                single,
                "",
                parentChapterCode,
                recordQuestionIds.toString() // 已有答案的
            )
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView() {
        binding.rvExamResult.layoutManager = GridLayoutManager(this, 5)
        answerQuestionAdapter = AnswerQuestionCardAdapter(R.layout.item_answer_question_card_dialog)
        binding.rvExamResult.adapter = answerQuestionAdapter
    }

    /**
     * 获取模考数据
     */
    private fun getMkQuestionData() {
        // 用 mkQuestionId 取得对应的模拟考试的试卷
        BusinessDatabase.getInstance(this@ExamResultActivity).getMkQuestionDao()
            .getMkQuestion(mkQuestionId)
            .subscribeOn(Schedulers.io()) // 在后台线程执行查询
            .observeOn(AndroidSchedulers.mainThread()) //主线程接收返回
            .subscribe { mkQuestion ->
                if (mkQuestion.itemName.contains("每日一练")) {
                    // 每日一练
                    curChapterCode = mkQuestion.parentIdAll.replace(mkQuestion.code, "")
                    // For a daily practice paper, this line and the one above set both chapter
                    // codes to parentIdAll with every occurrence of the paper's own code removed.
                    // For example, parentIdAll "P1X" with code "X" gives "P1".
                    parentChapterCode = mkQuestion.parentIdAll.replace(mkQuestion.code, "")
                    single = "everyDay" // 每日一练
                }
                // The record lookup starts only here, after the chapter code may have been
                // rewritten, so the records are fetched for the final chapter.
                getRecord(mkQuestion.questionIds)
            }
    }

    /**
     * 获取答题记录
     */
    private fun getRecord(qIds: String) {
        BusinessDatabase.getInstance(this@ExamResultActivity).getRecordsDao()
            .getQuestionListByItemCode(PreferenceUtils.getInstance().userId, curChapterCode)
            .subscribeOn(Schedulers.io()) // 在后台线程执行查询
            .observeOn(AndroidSchedulers.mainThread()) //主线程接收返回
            .subscribe { data ->
                setData(qIds, data)
            }
    }

    /**
     * A null list leaves the title empty and the card blank. The right count covers every record
     * returned for the chapter, not only the ids on this paper.
     */
    private fun setData(mkQids: String, data: List<Records>?) {
        data?.let {
            initTitleBar(curChapterName, true, false)
            var count = 0
            if (data.isNotEmpty()) {
                for (records in it) {
                    recordQuestionIds.append(records.questionId.toString()).append(",")
                    if (records.isRight == 1) {
                        count++
                    }
                }
            }

            binding.tvExamResultRightCount.text = count.toString()

            // 遍历 mkQuestionIds  如果 qIds 有数据，说明做过了，直接弄个数组传给答题卡，如果没有，说明没做，随便传个值对应上就行。
            val cardRecords = mutableListOf<AnswerQuestionRecordBean>()
            // Cards follow the paper's id order. For "5,7,9" with records for 5 and 9, cards 5 and
            // 9 carry the stored answer and correctness, and card 7 is an unanswered placeholder.
            // Each segment must parse as a number, or toLong throws.
            for (id in mkQids.split(",")) {
                var hasMatch = false
                for (qRecord in it) {
                    if (id.toLong() == qRecord.questionId) {
                        cardRecords.add(
                            AnswerQuestionRecordBean(
                                qRecord.isRight == 1,
                                true,
                                qRecord.userAnswer,
                                id.toInt(),
                                parentChapterCode
                            )
                        )
                        hasMatch = true
                        break
                    }
                }
                if (!hasMatch) {
                    cardRecords.add(
                        AnswerQuestionRecordBean(
                            false,
                            false,
                            "",
                            id.toInt(),
                            parentChapterCode
                        )
                    )
                }
            }
            answerQuestionAdapter.setList(cardRecords)
        }
    }

    override fun onBack() {
        super.onBack()
        finish()
    }
}
