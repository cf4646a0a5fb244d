/*
 * Robolectric tests that launch real screens and check what they show, toast and start. Results
 * from the io scheduler are posted to the main looper, so checks poll through waitFor.
 * contactService takes its expected text from stubs/data.json, and examResult seeds SQLite before
 * launching.
 */
package com.syrovik.question.sqgzz

import android.content.Intent
import android.os.Looper
import android.text.Html
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syrovik.question.sqgzz.database.business.room.BusinessDatabase
import com.syrovik.question.sqgzz.network.entity.KeMuCourseBean
import com.syrovik.question.sqgzz.view.activity.*
import com.syrovik.question.sqgzz.view.fragment.TabStudyFragment
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Up to 200 rounds of 50 ms, about ten seconds; each round first drains the main looper so
     * posted results land before the check.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    @Test
    fun contactService() {
        val served = JsonParser.parseString(File("stubs/data.json").readText()).asJsonObject
            .getAsJsonObject("common").getAsJsonObject("wsqgzz")["contactUs"].asString
        buildActivity(ContactServiceActivity::class.java).setup().get().run {
            // Both sides go through the same legacy HTML parse, so plain text is compared.
            waitFor { binding.tvContactServiceContent.text.toString() == Html.fromHtml(served, Html.FROM_HTML_MODE_LEGACY).toString() }
        }
    }

    @Test
    fun feedback() = buildActivity(FeedbackActivity::class.java).setup().get().run {
        // An empty field must give a toast without finishing; once text is entered the screen
        // should finish and toast success.
        binding.btnFeedbackSubmit.performClick()
        assertEquals("请输入评论问题详情", ShadowToast.getTextOfLatestToast())
        binding.etFeedback.setText(" 第3题答案有误 ")
        binding.btnFeedbackSubmit.performClick()
        waitFor { isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun examResult() {
        val app = RuntimeEnvironment.getApplication()
        // writableDatabase creates the file and runs onCreate's CREATE TABLE statements before
        // these inserts.
        BusinessDatabase.getInstance(app).writableDatabase.run {
            execSQL("INSERT INTO MkQuestion VALUES (7, 'mk1', '模拟考试一', 'km1mk1', '101,102,103,104')")
            // Three records are for mk1, two of them right, and 104 is under mk2; MkQuestion 7
            // lists four ids, hence 2 right and four cards below.
            execSQL("INSERT INTO Records VALUES ('', 'mk1', 101, 1, 'A'), ('', 'mk1', 102, 1, 'B'), ('', 'mk1', 103, 0, 'C'), ('', 'mk2', 104, 1, 'D')")
        }
        val intent = Intent(app, ExamResultActivity::class.java).putExtra("chapterCode", "mk1").putExtra("mkQuestionId", 7L)
        buildActivity(ExamResultActivity::class.java, intent).setup().get().run {
            waitFor { binding.tvExamResultRightCount.text.toString() == "2" }
            assertEquals(4, binding.rvExamResult.adapter!!.itemCount)
            binding.tvExamResultErrorResolve.performClick()
            val started = shadowOf(this).nextStartedActivity
            assertEquals(2, started.getIntExtra("answerMode", 0))
            // Only mk1's recorded ids, each followed by a comma; 104 is left out as its record is
            // under mk2.
            assertEquals("101,102,103,", started.getStringExtra("recordQuestionIds"))
        }
    }

    @Test
    fun studyTab() = buildActivity(MainActivity::class.java).setup().get().run {
        val tab = (fragmentManager.fragments[0] as TabStudyFragment).binding
        tab.rlTabStudyTitle.performClick()
        // Id 1 is index 1 of keMuCodes, as MainActivity numbers menu items by array index.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(1, 0)
        waitFor { tab.rvTabStudy.adapter!!.itemCount == 2 }
        // An explicit layout creates the row views so getChildAt(1) returns the second row.
        tab.rvTabStudy.layout(0, 0, 480, 800)
        tab.rvTabStudy.getChildAt(1).performClick()
        val course = shadowOf(this).nextStartedActivity.getStringExtra("courseDataJsonString")
        // The course is passed as Gson JSON, so it is parsed back to check its name.
        assertEquals("社区工作实务精讲", Gson().fromJson(course, KeMuCourseBean::class.java).name)
    }
}
