/*
 * Runs the login screen. One button goes straight to HomeActivity, and the other starts an Account
 * Kit phone login. The result goes through onActivityResult and AccountKit.getCurrentAccount to
 * reportPhone, as in HomeActivity. Here an error or a cancel leaves the screen through
 * onBackPressed. Any HTTP response to the report stores the login and then opens HomeActivity.
 */
package com.js.sm.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button

import com.facebook.accountkit.Account
import com.facebook.accountkit.AccountKit
import com.facebook.accountkit.AccountKitCallback
import com.facebook.accountkit.AccountKitError
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import com.js.sm.AppManager
import com.js.sm.R
import com.js.sm.SM
import com.js.sm.entity.ResponseEntity
import com.js.sm.net.HttpCallback
import com.js.uangcash.cash.JsCacheUtil

import retrofit2.Call
import retrofit2.Response

class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Skips login entirely. finish removes this screen, so back does not return to it.
        findViewById<Button>(R.id.btn_pass).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent (this@LoginActivity,HomeActivity::class.java)
                startActivity (intent)
                finish ()
            }
        })
        // Starts the phone login, whose result arrives in onActivityResult.
        findViewById<Button>(R.id.btn_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openFacebookAccountKit ()
            }
        })
    }

    /**
     * Lets onActivityResult pick out the Account Kit result from other results.
     */
    val REQUEST_CODE_ACCOUNT_KIT =111
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ACCOUNT_KIT) {
            val loginResult = data?.getParcelableExtra<AccountKitLoginResult?>("account_kit_log_in_result")
            if (loginResult?.error != null) {
                val error: AccountKitError? = loginResult.error
                val errorType = error!!.errorType
                val message = errorType.message
                // An error closes this screen as a back press would, without reporting anything.
                onBackPressed()
                return
            }

            // A cancelled login also leaves the screen.
            if (loginResult!!.wasCancelled()) {
                onBackPressed()
                return
            }

            // onError is empty, so a failed account lookup leaves the user on this screen.
            AccountKit.getCurrentAccount(object :AccountKitCallback<Account> {
                override fun onError(error: AccountKitError?) {

                }

                override fun onSuccess(account: Account?) {
                    val phoneNumber = account!!.phoneNumber
                    Log.d(SM.TAG,"account key phone:$phoneNumber")
                    // Only a present phone number is reported, as its inner number string.
                    if (phoneNumber != null) {
                        reportPhone (phoneNumber.phoneNumber!!)
                    }
                }

            })
        }
    }

    /**
     * Asks for a phone-number login that returns an access token. The configuration travels as an
     * intent extra.
     */
    fun openFacebookAccountKit() {
        val intent = Intent(this, AccountKitActivity::class.java)
        val configurationBuilder = AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE,
                AccountKitActivity.ResponseType.TOKEN)
        val configuration = configurationBuilder.build()
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration)
        startActivityForResult(intent, REQUEST_CODE_ACCOUNT_KIT)
    }

    fun reportPhone(phone: String) {
        // The call runs asynchronously with the shared request parameters.
        AppManager.API.phoneReport(JsCacheUtil.getParams() ,phone).enqueue(object :HttpCallback<String>() {
            override fun onHttpResponse(call: Call<ResponseEntity<String>>?, response: Response<ResponseEntity<String>>?) {
            }

            override fun onResponse(
                call: Call<ResponseEntity<String>>,
                response: Response<ResponseEntity<String>>
            ) {
                super.onResponse(call, response)
                // Retrofit calls onResponse for any HTTP response, error codes included. The phone
                // is stored before HomeActivity starts, and finish keeps back from returning here.
                JsCacheUtil.login(phone)
                val intent = Intent (this@LoginActivity,HomeActivity::class.java)
                startActivity (intent)
                finish()
            }

            override fun onHttpFailure(call: Call<ResponseEntity<String>>?, t: Throwable?) {
                // A network failure keeps the user on this screen so they can try again.
                super.onHttpFailure(call, t)
            }
        })
    }

}
