/*
 * SM is the entry point the host app calls once. init stores the channel, the fallback activity
 * class and the Application, sets up UIUtils, requests the advertising id and logs its values. It
 * then calls report(). report() sends a device report only while JsCacheUtil.device() is true, and
 * calls saveDevice() when that report gets a response. It also sends a launch report every time
 * and ignores the response. Both reports go through AppManager.API, so AppManager.settings() must
 * have run before init.
 */
package com.js.sm

import android.app.Activity
import android.app.Application
import android.util.Log

import com.blankj.utilcode.util.MetaDataUtils
import com.js.sm.entity.ResponseEntity
import com.js.sm.net.HttpCallback
import com.js.sm.utils.UIUtils
import com.js.uangcash.cash.JsCacheUtil
import com.js.uangcash.utils.AndroidUtils

import retrofit2.Call
import retrofit2.Response

/**
 * 对外调用SM
 * SM.init
 * SM.channefrom
 */

object SM {
    val TAG = "uang_cash_lib_SM"
    val VERSION = "V2:2019-3-22 11:42:38"
    /**
     * H5Request.H5Prams reads this to build channelFrom. A value of "1" gives "web_1", and before
     * init it is null, which gives "web_null".
     */
    var channefrom:String? = null
    var defaultPager: Class<*>?=null
    var debug=false
    fun init(application: Application, channefrom: String, defaultPager: Class<out Activity>) {
        this.channefrom = channefrom
        this.defaultPager = defaultPager
        this.application = application
        UIUtils.init(application.applicationContext)
        AndroidUtils.getAdvertisingId()
        val fbID = MetaDataUtils.getMetaDataInApp("com.facebook.sdk.ApplicationId")
        Log.d(TAG,"defaultPager:${defaultPager.name}")
        Log.d(TAG,"fbID:${fbID}")
        Log.d(TAG,"version:${VERSION}")
        Log.d(TAG,"channel:${channefrom}")
        report()
    }

    private fun report() {
        if (JsCacheUtil.device()) {
            AppManager.API.deviceReport(JsCacheUtil.getParams())
                    .enqueue(object : HttpCallback<String>() {
                        override fun onHttpResponse(
                                call: Call<ResponseEntity<String>>?,
                                response: Response<ResponseEntity<String>>?
                        ) {
                            JsCacheUtil.saveDevice()
                        }

                    })
        }
        AppManager.API.launchReport(JsCacheUtil.getParams()).enqueue(object:HttpCallback<String>(){
            override fun onHttpResponse(
                    call: Call<ResponseEntity<String>>?,
                    response: Response<ResponseEntity<String>>?
            ) {
            }

        })
    }

    /**
     * This is set by init and stays null until init is called.
     */
    var application: Application? =null
}
