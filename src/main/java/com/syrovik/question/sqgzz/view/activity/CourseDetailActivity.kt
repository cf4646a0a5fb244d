/*
 * Opens with a course passed as JSON in courseDataJsonString; Gson parses it back into a
 * KeMuCourseBean whose name becomes the title.
 */
package com.syrovik.question.sqgzz.view.activity

import android.app.Activity
import android.os.Bundle
import com.google.gson.Gson
import com.syrovik.question.sqgzz.network.entity.KeMuCourseBean

class CourseDetailActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Gson().fromJson(intent.getStringExtra("courseDataJsonString"), KeMuCourseBean::class.java).name
    }
}
