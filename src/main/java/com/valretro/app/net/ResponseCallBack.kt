package com.valretro.app.net

abstract class ResponseCallBack<T> {
    abstract fun fail(msg: String?)
    abstract fun success(resultBean: T?)
}
