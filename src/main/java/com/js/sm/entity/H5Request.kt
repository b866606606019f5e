/*
 * Holds the payload shaped like the sample below: an optional product plus public params whose
 * base URL and OS type are fixed.
 */
package com.js.sm.entity

import com.js.sm.SM

/**
 {"product":{"activityUrl":"","afAppid":"员工","clickUrl":"","introduction":"视频聊天","name":"测试","packageName":"","id":10,"logo":"http://127.0.0.1/img/logoUrl/20180920/20180920_1084255126588573.jpg","gpScore":"4.8","maxAmount":"1000000","linkType":1,"dayRate":"0.5","passTime":"","openType":1},
"publicParams":{"channelFrom":"1","baseUrl":"","osType":"ANDROID"}} */
class H5Request {
    var product:Product? =null
    var publicParams:H5Prams = H5Prams()
    inner class H5Prams {
        var baseUrl = "https://app.lending.example/"
        // This is computed once, when H5Prams is constructed. A later change to SM.channefrom does
        // not update an H5Prams object that already exists.
        var channelFrom = "web_" + SM.channefrom
        var osType = "ANDROID"
    }
}
