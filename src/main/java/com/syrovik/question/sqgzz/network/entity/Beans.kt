/*
 * Gson fills these from the data field of BaseBean replies in APIService.
 */
package com.syrovik.question.sqgzz.network.entity

class CommonBean(val contactUs: String)

class UserBean

class BannerBean(val title: String, val params: String)

class KeMuCourseBean(val name: String, val kmCode: String, val classType: Int)
