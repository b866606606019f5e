/*
 * Holds one configuration entry named by confKey. confVal is compared with OPEN (1) and CLOSE (0),
 * and it defaults to 0, which means closed.
 */
package com.js.sm.entity

//[{"confKey":"AppStartImage","confData":"","confVal":0,"appVersion":"v2.0"}]
class ConfigBean:BaseItemEntity() {
    companion object {
        const val OPEN = 1
        const val CLOSE = 0
    }
    var confKey:String?=null
    var confData:String?=null
    /**
     * 0 关闭  1开启
     */
    var confVal=0
    var appVersion:String?=null
}
