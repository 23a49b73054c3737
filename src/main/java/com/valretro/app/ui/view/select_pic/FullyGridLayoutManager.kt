package com.valretro.app.ui.view.select_pic

typealias FullyGridLayoutManager = androidx.recyclerview.widget.GridLayoutManager
