/*
 * Keeps login, user and device flags in a two-level cache and builds the common request fields. A
 * non-empty stored phone counts as logged in. saveUser, saveDevice and login write the cached
 * entries, and isLogin, getUser and device read them back.
 */
package com.js.uangcash.cash

import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.StringUtils
import com.js.sm.SM
import com.js.sm.entity.User

object JsCacheUtil {
    const val CASH_USER = "USER"
    const val CASH_PHONE = "PHONE"
    const val CASH_DEVICE = "DEVICE"
    lateinit var ADVERTISIING_ID: String


    fun isLogin(): Boolean {
        return !StringUtils.isEmpty(CacheDoubleUtils.getInstance().getString(CASH_PHONE))
    }

    fun getParams(): java.util.HashMap<String, String> {
        // appVersion and apiVersion both carry the app's version name. A null channel becomes the
        // text "null" through string concatenation.
        return hashMapOf(
                "appVersion" to "" + AppUtils.getAppVersionName(),
                "apiVersion" to "" + AppUtils.getAppVersionName(),
                "osType" to "ANDROID",
                "udid" to getUdId(),
                "channelFrom" to getChannel() + "",
                "appId" to "10012"
        )
    }

    fun getUdId(): String {
        return DeviceUtils.getAndroidID().also { Log.d(SM.TAG, "udid:$it") }
    }

    fun getChannel(): String? {
        return SM.channefrom
    }

    fun getUId(): String {
        getUser()?.let {
            // A cached user with a null accountId throws here. When no user is cached, the result
            // is an empty string.
            return it.accountId!!
        }
        return ""
    }

    fun saveUser(user: User?) {
        if (user != null)
            CacheDoubleUtils.getInstance().put(CASH_USER, user)
    }


    fun getUser(): User? {
        return CacheDoubleUtils.getInstance().getSerializable(CASH_USER) as User?
    }

    fun device(): Boolean {
        // Returns true until saveDevice has stored the flag.
        return StringUtils.isEmpty(CacheDoubleUtils.getInstance().getString(CASH_DEVICE))
    }

    fun saveDevice() {
        CacheDoubleUtils.getInstance().put(CASH_DEVICE, CASH_DEVICE)
    }

    fun login(phone: String) {
        // An empty phone is ignored, so it cannot clear an existing login.
        if (!StringUtils.isEmpty(phone))
            CacheDoubleUtils.getInstance().put(CASH_PHONE, phone)
    }
}
