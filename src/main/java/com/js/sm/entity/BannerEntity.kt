/*
 * Holds one banner record, shaped like the JSON sample below. Numbers default to 0 and text to
 * empty strings, and the sample's 1.0 values map to Int fields.
 */
package com.js.sm.entity

//{"id":1.0,"title":"title","position":1.0,"linkUrl":"https://www.baidu.com","status":1.0,"imageUrl":"http://127.0.0.1/img/banner/20181226/3439_20181226142159139.jpg","gmtCreate":"2018-10-20 12:10:25","remark":"备注","osType":"ANDROID","afAppid":"<af-app-id>"}
class BannerEntity:BaseItemEntity() {
    var id = 0
    var position = 0
    var status = 0
    var gmtCreate=""
    var imageUrl=""
    var linkUrl=""
    var osType=""
    var remark=""
    var title=""
    var afAppid=""
}
