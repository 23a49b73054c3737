/*
 * Lets the user compose and submit a forum post with a title, body text, one tag and up to nine
 * images. onCreate sets up the image grid, restores images saved across recreation, watches the
 * body length and requests the tag list. The header button's click checks the inputs, then calls
 * one of two upload endpoints depending on whether images were picked. Picked images go from the
 * gallery picker through onActivityResult into selectList and the adapter, and onSaveInstanceState
 * saves them to the Bundle. Back presses go through showTipsPop, which asks for confirmation only
 * when the title or body has text.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.PostsTagsBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.TipsPopup
import com.valretro.app.ui.view.select_pic.FullyGridLayoutManager
import com.valretro.app.ui.view.select_pic.GridImageAdapter
import com.valretro.app.utils.FileImageEngine
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_add_posts.*

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class AddPostsActivity : BaseActivity() {


    /**
     * Created in onCreate; onActivityResult and onSaveInstanceState dereference it with !!, so
     * they rely on onCreate having run first.
     */
    var  mAdapter: GridImageAdapter? = null
    /**
     * Stays null until the tag request succeeds; the indices the label view returns for selected
     * labels are positions in this list.
     */
    var  postsTagsDatas:List<PostsTagsBean>? = null
    /**
     * The images that will be uploaded; it is replaced wholesale by a picker result or a restored
     * list, never appended to.
     */
    var  selectList: List<LocalMedia> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_posts)
        top_title.text = "发布帖子"
        top_right1_text.visibility = View.VISIBLE
        top_right1_text.text = "立即发布"
        top_right1_text.setOnClickListener(MyClick())


        // Three-column vertical grid for the picked images.
        pic_rv.setLayoutManager(FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false))

        pic_rv.addItemDecoration(GridSpacingItemDecoration(3, ScreenUtils.dip2px( this,8f),false))
        mAdapter =  GridImageAdapter(mActivity, onAddPicClickListener)
        // Restores the images saved under "selectorList" to the adapter and to selectList.
        if (savedInstanceState?.getParcelableArrayList<Parcelable>("selectorList") != null) {
            mAdapter?.setList(savedInstanceState.getParcelableArrayList<LocalMedia>("selectorList"))
            // Points selectList at the adapter's restored data so that a submit right after
            // recreation still uploads those images.
            selectList = mAdapter!!.data
        }
        // Keeps the grid's limit in step with maxSelectNum(9) in gotoChoosePhoto.
        mAdapter?.setSelectMax(9)
        pic_rv.adapter = mAdapter


        ed_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val speak = editable.toString()
                val number = speak.length
                if (!TextUtils.isEmpty(speak)) {
                    // Above 300 characters it only shows a toast and returns before updating the
                    // counter, so typing the 301st character leaves tv_num at "300/300"; the text
                    // itself is not cut. Clearing the field skips both branches, so the counter
                    // keeps its last value.
                    if (number > 300) {
                        ToastUtils.showMessage(mActivity,"不能超过300个字符")
                        return
                    }
                    else{
                        tv_num.text ="${number}/300"
                    }
                }
            }
        })

        getTagsData()
    }


    private fun getTagsData() {

        // The tag request sends no fields.
        val pamars = LinkedHashMap<String, Any>()

        RClient.getImpl(mActivity!!)
            .bbsTags(pamars, object : ResponseCallBack<BaseBean<PostsTagsBean>>() {
                override fun fail(msg: String?) {
                    ToastUtils.showMessage( mActivity!!,msg.toString())
                }
                override fun success(resultBean: BaseBean<PostsTagsBean>?) {
                    resultBean?.let {
                        postsTagsDatas = it.list
                        // Labels are set only for a non-empty list; the !! assumes the response
                        // list is not null.
                        if(postsTagsDatas!!.size>0){
                            // Each tag is shown by its name, and the label view reports selections
                            // as indices into postsTagsDatas.
                            labels_view.setLabels(postsTagsDatas) { _, _, data -> data.name }
                        }
                    }
                }
            })
    }

    override fun click(v: View?, requestCode: Int) {

           // Only the header publish button is handled here.
           if(v!!.id == ufengtv.app.cc.R.id.top_right1_text){

               // The checks run in order (title, then body, then tag), and only the first missing
               // one is reported.
               if(ed_title.text.toString().length==0){
                   ToastUtils.showMessage(mActivity,"请输入标题")
               }
               else if(ed_content.text.toString().length==0){
                   ToastUtils.showMessage(mActivity,"请输入内容")
               }
               else if(labels_view.selectLabels.isEmpty()){
                   ToastUtils.showMessage(mActivity,"请选择标签")
               }
               else{
                   // The category id is looked up by the index of the first selected label in
                   // postsTagsDatas.
                   AddPosts(postsTagsDatas!![labels_view.selectLabels[0]].id,ed_title.text.toString(),ed_content.text.toString(),selectList)
               }
           }
    }


    /**
     * Sends cid, name and text as form fields, and switches to the multipart endpoint only when at
     * least one image is selected.
     */
    private fun AddPosts(cid:String,title:String,content:String,imgsList: List<LocalMedia>){

        val pamars = LinkedHashMap<String, Any>()
        pamars["cid"] = cid
        pamars["name"] = title
        pamars["text"] = content

        if(imgsList.isNotEmpty()){
            RClient.getImpl(mActivity!!)
                .bbsAddHasImg(pamars, filesToMultipartBodyParts(imgsList)!!, object : ResponseCallBack<Any>() {
                    override fun fail(msg: String?) {
                        ToastUtils.showMessage( mActivity!!,msg.toString())
                    }
                    override fun success(resultBean: Any?) {
                        ToastUtils.showMessage( mActivity!!,"发布成功")
                        // The screen is finished before the handler registered under "community"
                        // is sent empty message 3005; if no such handler is registered, the
                        // notification is skipped.
                        finish()
                        if (QUtils.handlers["community"] != null) {
                            QUtils.handlers["community"]!!.sendEmptyMessage(3005)
                        }
                    }
                })
        }
        else{
            RClient.getImpl(mActivity!!)
                .bbsAdd(pamars, object : ResponseCallBack<Any>() {
                    override fun fail(msg: String?) {
                        ToastUtils.showMessage( mActivity!!,msg.toString())
                    }
                    override fun success(resultBean: Any?) {
                        ToastUtils.showMessage( mActivity!!,"发布成功")

                        finish()
                        if (QUtils.handlers["community"] != null) {
                            QUtils.handlers["community"]!!.sendEmptyMessage(3005)
                        }
                    }
                })
        }

    }
    private val onAddPicClickListener: GridImageAdapter.OnAddPicClickListener = object : GridImageAdapter.OnAddPicClickListener {
        override fun onAddPicClick() {
            gotoChoosePhoto()
        }
    }

    /**
     * Turns each image into a form part named by its 1-based position, so three images become
     * file1, file2 and file3, each using its file's own name. A null list returns null; AddPosts
     * passes a non-null list and unwraps the result with !!.
     */
    private fun filesToMultipartBodyParts(images: List<LocalMedia>?): List<MultipartBody.Part>? {
        if (images == null) {
            return null
        }
        val parts: MutableList<MultipartBody.Part> = ArrayList(images.size)
        var i = 0
        val len = images.size
        while (i < len) {
            val mediaResult: LocalMedia = images[i]
            // Reads compressPath, which the picker fills because gotoChoosePhoto turns compression
            // on.
            val file = File(mediaResult.compressPath)
            val body: RequestBody = file.asRequestBody("image/*".toMediaType())
            parts.add(MultipartBody.Part.createFormData("file" + (i + 1), file.name, body))
            i++
        }
        return parts
    }

    /**
     * Passing selectList as selectionData preselects the current images, so the picker returns the
     * full chosen set, which onActivityResult then puts in place of the old list.
     */
    private fun gotoChoosePhoto() {
        // the result arrives in onActivityResult with request code 188
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.MULTIPLE)
            .maxSelectNum(9)
            .imageEngine(FileImageEngine.get())
            .isPreviewImage(true)
            .isWeChatStyle(true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isCamera(true)
            .isZoomAnim(true)
            .isCompress(true)
            .selectionData(selectList)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }


    /**
     * Only a successful result for the picker's request code is handled; a cancelled pick leaves
     * the current images untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // The adapter and selectList get the same list, so the grid and the upload
                    // stay in sync.
                    mAdapter!!.setList(selectList)
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter data is copied into an ArrayList because putParcelableArrayList takes only
        // that type; onCreate reads it back under the same "selectorList" key.
        outState.putParcelableArrayList("selectorList", ArrayList(mAdapter!!.data))
    }


    /**
     * Back presses go through the same exit check as the hardware key.
     */
    override fun onBackPressed() {
        showTipsPop()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down event opens the popup, so holding the key does not stack
            // popups. Returning true consumes the event, so the default back handling does not
            // also run.
            if (event!!.repeatCount == 0) {
                showTipsPop()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun showTipsPop() {
        // The prompt depends only on the title and body; selected images alone do not trigger it.
        if( ed_title.text.toString().length<=0 &&  ed_content.text.toString().length<=0){
            finish()
        }
        else{
            // Only the confirm callback is supplied, and it finishes the screen, discarding the
            // draft.
            var tips = TipsPopup(mActivity,"", "退出后，内容将被清空", "继续编辑", "退出", object : TipsPopup.OnClickListener {
                override fun clickConfirm() {
                   finish()
                }
            })
            XPopup.Builder(this)
                .Y(true)
                .N(false)
                .asCustom(tips)
                .show()
        }
    }

    /**
     * Hands the top_view_state view to the base class.
     */
    override fun getStateView(): View? {
        return top_view_state
    }

}
