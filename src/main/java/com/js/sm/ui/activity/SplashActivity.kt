/*
 * Asks the server for the "open_h5" setting at start and sends the user to a screen based on it.
 * CLOSE or a network failure opens SM.defaultPager. OPEN opens HomeActivity or LoginActivity,
 * depending on JsCacheUtil.isLogin(). Each route that starts a screen also finishes the splash.
 */
package com.js.sm.ui.activity

import android.content.Intent
import android.os.Bundle

import com.js.sm.AppManager
import com.js.sm.R
import com.js.sm.SM
import com.js.sm.entity.ConfigBean
import com.js.sm.entity.ResponseEntity
import com.js.sm.net.HttpCallback
import com.js.uangcash.cash.JsCacheUtil

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Response

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        AppManager.API.config(JsCacheUtil.getParams(), "open_h5")
            .enqueue(object : HttpCallback<ArrayList<ConfigBean>>() {
                override fun onHttpResponse(
                    call: Call<ResponseEntity<ArrayList<ConfigBean>>>?,
                    response: Response<ResponseEntity<ArrayList<ConfigBean>>>?
                ) {
                    // Only the first entry's confVal is used. A missing body, a null result or an
                    // empty list all give null.
                    val confVal = response?.body()?.result?.getOrNull(0)?.confVal
                    // A null value or any other value matches neither branch, so no screen is
                    // started and the splash stays open.
                    when (confVal) {
                        ConfigBean.CLOSE -> {
                            loadDefaultPager()
                        }
                        ConfigBean.OPEN -> {
                            loadSM ()
                        }
                    }
                }

                override fun onHttpFailure(call: Call<ResponseEntity<ArrayList<ConfigBean>>>?, t: Throwable?) {
                    super.onHttpFailure(call, t)
                    // The base handling runs first, then the fallback screen opens.
                    loadDefaultPager()
                }
            })
    }

    private fun loadDefaultPager() {
        // The target class comes from SM.defaultPager rather than this package.
        startActivity(Intent(this, SM.defaultPager))
        finish()
    }

    fun loadSM() {
        // The stored login state chooses between the home screen and the login screen.
        if (JsCacheUtil.isLogin()) {
            startActivity (Intent(this,HomeActivity::class.java))
            finish ()
        } else {
            startActivity (Intent(this,LoginActivity::class.java))
            finish ()
        }
    }
}
