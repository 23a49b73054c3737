/*
 * Posts form or multipart bodies to baseUrl plus a method name on a new thread, then delivers the
 * result to a ResponseCallBack on the main looper. Each reply is parsed twice: once as BaseBean
 * for code and msg, and once as the callback's type argument. A code of 200 calls success. Any
 * other code, or any exception during the call or parsing, calls fail with its message.
 */
package com.valretro.app.net

import android.content.Context
import android.os.Handler
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.valretro.app.bean.BaseBean
import java.lang.reflect.ParameterizedType
import kotlin.concurrent.thread
import okhttp3.*

class RClient(context: Context) {
    companion object {
        /**
         * It is mutable so tests can point it at a mock server, and it must end with a slash
         * because method names are appended directly.
         */
        var baseUrl = "http://localhost:8080/"
        val client = OkHttpClient()
        val gson = Gson()
        fun getImpl(context: Context) = RClient(context)
    }

    val main = Handler(context.mainLooper)

    fun <T> bbsTags(params: Map<String, Any>, callBack: ResponseCallBack<T>) = post("bbsTags", form(params), callBack)

    fun <T> bbsAdd(params: Map<String, Any>, callBack: ResponseCallBack<T>) = post("bbsAdd", form(params), callBack)

    fun <T> bbsAddHasImg(params: Map<String, Any>, parts: List<MultipartBody.Part>, callBack: ResponseCallBack<T>) = post("bbsAddHasImg",
        MultipartBody.Builder().setType(MultipartBody.FORM).apply { params.forEach { addFormDataPart(it.key, "${it.value}") }; parts.forEach { addPart(it) } }.build(), callBack)

    fun form(params: Map<String, Any>) = FormBody.Builder().apply { params.forEach { add(it.key, "${it.value}") } }.build()

    fun <T> post(method: String, body: RequestBody, callBack: ResponseCallBack<T>) = thread {
        try {
            val json = JsonParser.parseString(client.newCall(Request.Builder().url(baseUrl + method).post(body).build()).execute().body!!.string())
            val base = gson.fromJson(json, BaseBean::class.java)
            // T is read from the callback's superclass, so the callback must be an anonymous
            // subclass with a concrete type argument, such as object :
            // ResponseCallBack<BaseBean<PostsTagsBean>>(); otherwise the cast throws and fail is
            // called.
            val result = gson.fromJson<T>(json, (callBack.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0])
            main.post { if (base.code == 200) callBack.success(result) else callBack.fail(base.msg) }
        } catch (e: Exception) {
            main.post { callBack.fail(e.message) }
        }
    }
}

abstract class ResponseCallBack<T> {
    abstract fun fail(msg: String?)
    abstract fun success(resultBean: T?)
}
