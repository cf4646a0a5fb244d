/*
 * KeMuBean pairs a code with its name; AnswerQuestionRecordBean sets an answer-card cell's colour.
 */
package com.syrovik.question.sqgzz.entity

class KeMuBean(val typeCode: String?, val typeDesc: String)

class AnswerQuestionRecordBean(
    val isRight: Boolean,
    val isAnswered: Boolean,
    val userAnswer: String,
    val questionId: Int,
    val chapterCode: String
)
