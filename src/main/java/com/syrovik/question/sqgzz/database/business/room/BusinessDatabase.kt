/*
 * SQLite helper for business.db with one reader per table, each query wrapped in an RxJava Single
 * that runs only when subscribed, on the subscriber's thread. getInstance caches one helper built
 * on the application context, and the readers, as inner classes, query through that helper's
 * readableDatabase.
 */
package com.syrovik.question.sqgzz.database.business.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.syrovik.question.sqgzz.database.business.room.entity.MkQuestion
import com.syrovik.question.sqgzz.database.business.room.entity.Records
import io.reactivex.rxjava3.core.Single

class BusinessDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "business.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE MkQuestion(id INTEGER PRIMARY KEY, code TEXT, itemName TEXT, parentIdAll TEXT, questionIds TEXT)")
        db.execSQL("CREATE TABLE Records(userId TEXT, itemCode TEXT, questionId INTEGER, isRight INTEGER, userAnswer TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getMkQuestionDao() = MkQuestionDao()

    fun getRecordsDao() = RecordsDao()

    inner class MkQuestionDao {
        fun getMkQuestion(id: Long) = Single.fromCallable {
            readableDatabase.rawQuery(
                "SELECT code, itemName, parentIdAll, questionIds FROM MkQuestion WHERE id = ?", arrayOf("$id")
            ).use {
                // With no matching row, moveToFirst returns false and getString throws, so the
                // Single errors instead of emitting.
                it.moveToFirst()
                MkQuestion(it.getString(0), it.getString(1), it.getString(2), it.getString(3))
            }
        }
    }

    inner class RecordsDao {
        fun getQuestionListByItemCode(userId: String, itemCode: String) = Single.fromCallable {
            readableDatabase.rawQuery(
                "SELECT questionId, isRight, userAnswer FROM Records WHERE userId = ? AND itemCode = ?", arrayOf(userId, itemCode)
            ).use { List(it.count) { _ -> it.moveToNext(); Records(it.getLong(0), it.getInt(1), it.getString(2)) } }
        }
    }

    companion object {
        private var database: BusinessDatabase? = null

        /**
         * The application context is kept, so the cached helper holds no Activity.
         */
        fun getInstance(context: Context) = database ?: BusinessDatabase(context.applicationContext).also { database = it }
    }
}
