/*
 * Envelope Gson fills for APIService replies: flag, message and typed payload.
 */
package com.syrovik.question.sqgzz.network.entity.base

class BaseBean<T>(val success: Boolean, val msg: String, val data: T)
