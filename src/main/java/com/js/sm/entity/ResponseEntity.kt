/*
 * Generic wrapper around an API response. toString shows code and msg but leaves out result.
 */
package com.js.sm.entity

class ResponseEntity<T> {
     var code :Int=0
     var msg :String?=null
     var result:T?=null


    override fun toString(): String {
        return "code:${code},msg:${msg}"
    }
}
