/*
 * Holds a Serializable user profile. Every field is a nullable String that starts null, including
 * token. The fields are internal, so only code in the same module can read or set them directly.
 */
package com.js.sm.entity

import java.io.Serializable

class User:Serializable{
     internal var accountId:String?=null
     internal var address:String?=null
     internal var age:String?=null
     internal var alipay:String?=null
     internal var avatar:String?=null
     internal var birthday:String?=null
     internal var citizenship:String?=null
     internal var detailState:String? =null
     internal var gmtCreate:String? =null
     internal var identityCard:String? =null
     internal var identityType:String? =null
     internal var nickname:String? =null
     internal var phone:String? =null
     internal var registerIp:String? =null
     internal var sex:String? =null
     internal var token:String? =null
     internal var wechat:String? =null
}
