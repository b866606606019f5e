/*
 * Holds one Serializable product record matching the product JSON in H5Request. Its text fields
 * are nullable, and id, linkType and openType are Ints that default to 0.
 */
package com.js.sm.entity

import java.io.Serializable

class Product: BaseItemEntity(),Serializable{
       var activityUrl:String?=null
       var afAppid:String?=null
       var clickUrl:String?=null
       var introduction:String?=null
       var name:String?=null
       var packageName:String?=null
       var id=0
       var logo:String?=null
       var gpScore:String?=null
       var maxAmount:String?=null
       var linkType=0
       var dayRate:String?=null
       var passTime:String?=null
       var openType=0
       var btnCopyWriting:String?=null
        var downloadUrl:String?=null
        var grade:String?=null

    /**
     * Each constant's value is only a constructor parameter, not a property, so code cannot read
     * the number back from the constant, and openType stays a plain Int.
     */
    enum class OpenType(value:Int) {
        BROWSER(0),
        GOOGLEPLAY(1),
        DOWNLOAD(2)
    }

    enum class LinkType(value:Int) {
        DETAIL(0),
        STORE(1),
        WEB(2)
    }

}
