/*
 * Common base of BannerEntity, ConfigBean and Product, giving each a nullable orderCode.
 */
package com.js.sm.entity

open public class BaseItemEntity {
    var orderCode:String?=null
}
