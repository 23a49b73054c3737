package com.valretro.app.net

import android.content.Context
import android.os.Handler
import com.google.gson.Gson
import com.valretro.app.bean.BaseBean
import java.io.IOException
import java.lang.reflect.ParameterizedType
import okhttp3.*

// Posts to baseUrl + the method, answering on the main thread: code 200 is read into the callback's type, another fails with msg.
class RClient private constructor(context: Context) {
    companion object {
        var baseUrl = "http://localhost:8080/"
        private val client = OkHttpClient()
        fun getImpl(context: Context) = RClient(context)
    }

    private val main = Handler(context.mainLooper)

    fun <T> bbsTags(params: Map<String, Any>, callBack: ResponseCallBack<T>) = post("bbsTags", params, null, callBack)

    fun <T> bbsAdd(params: Map<String, Any>, callBack: ResponseCallBack<T>) = post("bbsAdd", params, null, callBack)

    fun <T> bbsAddHasImg(params: Map<String, Any>, parts: List<MultipartBody.Part>, callBack: ResponseCallBack<T>) = post("bbsAddHasImg", params, parts, callBack)

    private fun <T> post(method: String, params: Map<String, Any>, parts: List<MultipartBody.Part>?, callBack: ResponseCallBack<T>) {
        val form = FormBody.Builder()
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        params.forEach { form.add(it.key, "${it.value}"); multipart.addFormDataPart(it.key, "${it.value}") }
        parts?.forEach { multipart.addPart(it) }
        val type = (callBack.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        client.newCall(Request.Builder().url(baseUrl + method).post(if (parts == null) form.build() else multipart.build()).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callBack.fail(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val text = response.body!!.string()
                    val base = Gson().fromJson(text, BaseBean::class.java)
                    val result: T? = if (base.code == 200) Gson().fromJson(text, type) else null
                    main.post { if (base.code == 200) callBack.success(result) else callBack.fail(base.msg) }
                } catch (e: Exception) {
                    onFailure(call, IOException(e.message))
                }
            }
        })
    }
}
