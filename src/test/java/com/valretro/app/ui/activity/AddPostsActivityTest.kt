/*
 * Runs AddPostsActivity under Robolectric against a MockWebServer whose queued replies answer the
 * activity's POSTs in order. open always queues a tag list with ids 7 and 8 first, so any later
 * replies answer publish requests. publish fills the form, taps the publish button and reports the
 * latest toast and whether the activity is finishing. sent skips the tag request and reads the
 * next one, while pick feeds fake photo files back as a picker result.
 */
package com.valretro.app.ui.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper.getMainLooper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.PictureSelector
import com.valretro.app.net.RClient
import com.valretro.app.utils.QUtils
import kotlinx.android.synthetic.main.activity_add_posts.*
import kotlinx.android.synthetic.main.popup_tips.*
import okhttp3.mockwebserver.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast

@RunWith(RobolectricTestRunner::class)
class AddPostsActivityTest {
    val server = MockWebServer()

    /**
     * RClient answers on a background thread and posts back to the main looper, so this alternates
     * 9 ms sleeps with draining that looper, about 360 ms in all.
     */
    fun idle() = repeat(40) { Thread.sleep(9); shadowOf(getMainLooper()).idle() }

    fun open(vararg replies: String) = Robolectric.buildActivity(AddPostsActivity::class.java).also {
        for (body in listOf("""{"code":200,"list":[{"id":7},{"id":8}]}""", *replies)) server.enqueue(MockResponse().setBody(body))
        RClient.baseUrl = "${server.url("/")}"
        it.setup()
        idle()
    }

    fun publish(a: AddPostsActivity, title: String, content: String) = a.run {
        ed_title.setText(title)
        ed_content.setText(content)
        top_right1_text.performClick()
        idle()
        "${toast()} $isFinishing"
    }

    /**
     * takeRequest blocks until a request arrives, and the first one is always the tag fetch.
     */
    fun sent() = server.run { takeRequest(); takeRequest().run { "$path ${body.readUtf8()}" } }

    /**
     * Clicks the first cell, which is the add button while nothing is picked, writes files whose
     * text runs from #1 to #n into the cache, and returns the request code the picker was started
     * with.
     */
    fun pick(a: AddPostsActivity, n: Int): Int {
        a.pic_rv.getChildAt(0).performClick()
        val picker = shadowOf(a).nextStartedActivityForResult
        val chosen = (1..n).map { LocalMedia().apply { compressPath = a.cacheDir.resolve("$it.jpg").apply { writeText("#$it") }.path } }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen))
        return picker.requestCode
    }

    @Test fun opensAndCountsContent() {
        val a = open().get()
        a.ed_content.setText("abc")
        a.ed_content.setText("x".repeat(301))
        // After 301 characters the counter is expected to stay at 3/300, with a warning toast.
        assertEquals("发布帖子 立即发布 true 3/300 不能超过300个字符", "${a.top_title.text} ${a.top_right1_text.text} ${a.top_right1_text.isShown} ${a.tv_num.text} ${toast()}")
    }

    @Test fun publishesWithTheFirstTag() {
        val told = ArrayList<Int>()
        QUtils.handlers["community"] = Handler(getMainLooper()) { told.add(it.what) }
        val a = open("""{"code":400,"msg":"缺少"}""", """{"code":200}""").get()
        // The four taps meet an empty title, then empty content, then the 400 reply, then the 200
        // reply; only the last finishes the activity and sends what 3005 to the community handler.
        val shown = listOf(publish(a, "", ""), publish(a, "t", ""), publish(a, "t", "c"), publish(a, "t", "c"))
        // This empty reply answers the second activity's tag fetch; its missing code reads as 0,
        // so the fetch goes to fail and publishing asks for a tag instead of sending.
        server.enqueue(MockResponse().setBody("{}"))
        assertEquals("[请输入标题 false, 请输入内容 false, 缺少 false, 发布成功 true] [3005] /bbsAdd cid=7&name=t&text=c 请选择标签 false", "$shown $told ${sent()} ${publish(open().get(), "t", "c")}")
    }

    @Test fun uploadsPickedPhotos() {
        val a = open("""{"code":200}""").get()
        val requestCode = pick(a, 2)
        // Two photos give 3 cells, and the upload must be multipart, with parts file1 and file2
        // carrying each file's name and contents.
        assert(Regex("(?s)188 3 发布成功 true /bbsAddHasImg .*\"file1\"; filename=\"1.jpg.*#1.*\"file2\"; filename=\"2.jpg.*#2.*")
            .matches("$requestCode ${a.pic_rv.adapter!!.itemCount} ${publish(a, "t", "c")} ${sent()}"))
    }

    /**
     * Nine picks fill every cell, leaving no add button, and selectList must keep all nine through
     * recreate.
     */
    @Test fun ninePhotosLeaveNoAddCellAndSurviveRecreation() {
        val c = open()
        pick(c.get(), 9)
        val a = c.recreate().get()
        assertEquals("9 9", "${a.pic_rv.adapter!!.itemCount} ${a.selectList.size}")
    }

    /**
     * An untouched form closes on back at once. With a title, back shows the tips dialog, and
     * cancel keeps the text. Back key code 4 followed by confirm then closes it.
     */
    @Test fun backClosesOrAsks() {
        val a = open().get()
        a.onBackPressed()
        val b = open().get()
        b.ed_title.setText("t")
        b.onBackPressed()
        val tips = getLatestDialog()
        val shown = "${tips.tv_content.text} ${tips.tv_cancel.text} ${tips.tv_confirm.text}"
        tips.tv_cancel.performClick()
        assertEquals("true 退出后，内容将被清空 继续编辑 退出 false t", "${a.isFinishing} $shown ${tips.isShowing} ${b.ed_title.text}")
        b.onKeyDown(4, android.view.KeyEvent(0, 4))
        getLatestDialog().tv_confirm.performClick()
        assert(b.isFinishing)
    }
}
