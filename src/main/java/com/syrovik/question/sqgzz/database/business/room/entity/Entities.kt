/*
 * Row holders that BusinessDatabase fills from its MkQuestion and Records tables.
 */
package com.syrovik.question.sqgzz.database.business.room.entity

class MkQuestion(val code: String, val itemName: String, val parentIdAll: String, val questionIds: String)

class Records(val questionId: Long, val isRight: Int, val userAnswer: String)
