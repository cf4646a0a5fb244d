/*
 * Answer screen entry point: skipToAnswerQuestionPage packs every argument but the context into
 * Intent extras and starts the screen, and onCreate reads back only topicTitle, as the window
 * title.
 */
package com.syrovik.question.sqgzz.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class AnswerQuestionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("topicTitle")
    }

    companion object {
        fun skipToAnswerQuestionPage(
            context: Context, chapterCode: String, questionCount: Int, questionType: Int, topicTitle: String,
            answerMode: Int, parentChapterCode: String, mkQuestionId: Long, single: String, questionIds: String,
            rootChapterCode: String, recordQuestionIds: String
        ) {
            // Extras keep their Kotlin types: questionCount, questionType and answerMode go in as
            // Int and mkQuestionId as Long, so a reader must use the matching getter, such as
            // getIntExtra or getLongExtra, or it gets the default; ScreensTest reads answerMode
            // this way.
            context.startActivity(
                Intent(context, AnswerQuestionActivity::class.java)
                    .putExtra("chapterCode", chapterCode)
                    .putExtra("questionCount", questionCount)
                    .putExtra("questionType", questionType)
                    .putExtra("topicTitle", topicTitle)
                    .putExtra("answerMode", answerMode)
                    .putExtra("parentChapterCode", parentChapterCode)
                    .putExtra("mkQuestionId", mkQuestionId)
                    .putExtra("single", single)
                    .putExtra("questionIds", questionIds)
                    .putExtra("rootChapterCode", rootChapterCode)
                    .putExtra("recordQuestionIds", recordQuestionIds)
            )
        }
    }
}
