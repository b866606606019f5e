/*
 * Derives an identifier from the device's Android ID plus the current Unix time in seconds.
 */
package com.js.sm.utils

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncryptUtils

object Utils {

    val uniqueId: String
        get() {
            // The result changes every second, so repeated reads give different values.
            val id = DeviceUtils.getAndroidID() + timestamp
            return EncryptUtils.encryptMD5ToString(id)
        }

    val timestamp: String
        get() = (System.currentTimeMillis() / 1000).toString()


}
