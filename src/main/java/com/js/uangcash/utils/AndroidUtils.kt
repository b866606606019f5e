package com.js.uangcash.utils

import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.js.sm.SM
import com.js.uangcash.cash.JsCacheUtil

object AndroidUtils {

    /**
     * The advertising id client blocks, so it is read on its own thread.
     */
    fun getAdvertisingId() {
        Thread {
            try {
                JsCacheUtil.ADVERTISIING_ID = AdvertisingIdClient.getAdvertisingIdInfo(SM.application).id
            } catch (e: Exception) {
                Log.e(SM.TAG, "advertising id", e)
            }
        }.start()
    }
}
