package com.valretro.app.bean

class PostsTagsBean {
    var id = ""
    var name = ""
}
