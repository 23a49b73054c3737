/*
 * Reply envelope of code, message and typed list, plus a tag record.
 */
package com.valretro.app.bean

class BaseBean<T> {
    var code = 0
    var msg: String? = null
    var list: List<T>? = null
}

class PostsTagsBean {
    var id = ""
    var name = ""
}
