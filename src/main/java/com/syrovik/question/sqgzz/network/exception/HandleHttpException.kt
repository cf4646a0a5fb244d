/*
 * Wraps any Throwable as a ResponseException, using its message or, if null, toString.
 */
package com.syrovik.question.sqgzz.network.exception

object HandleHttpException {
    class ResponseException(val msg: String) : Exception(msg)

    @JvmStatic
    fun handleException(e: Throwable) = ResponseException(e.message ?: e.toString())
}
