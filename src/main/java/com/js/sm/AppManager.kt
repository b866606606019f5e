/*
 * Holds the single AppManager instance and, in settings(), copies Constant.BASE_URL into the base
 * class and then builds the shared APIService from onCreateRetrofit().
 */
package com.js.sm

import androidx.fragment.app.Fragment

import com.js.uangcash.net.APIService

import genos.BaseAppManager

class AppManager private constructor() : BaseAppManager() {
    companion object {
        val instance = AppManager()
        /**
         * Reading API before settings() has run, for example from SM.report(), throws
         * UninitializedPropertyAccessException.
         */
        lateinit var API: APIService
    }

    override fun route(fragment: Fragment, uri: String) {
        TODO("not implemented")
    }

    override fun settings() {
        BaseAppManager.BASE_URL = Constant.BASE_URL
        API = onCreateRetrofit().create(APIService::class.java)
    }

}
