/*
 * Shows HomeFragment, runs an Account Kit phone login when the fragment asks for one, and reports
 * the verified number to the server. onCreate sets the fragment's loginListener to
 * openFacebookAccountKit. The result comes back to onActivityResult under
 * REQUEST_CODE_ACCOUNT_KIT, which fetches the current account and passes its phone number to
 * reportPhone. Any HTTP response then stores the login through JsCacheUtil.
 */
package com.js.sm.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log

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
import com.js.sm.dialog.ProDialog
import com.js.sm.entity.ResponseEntity
import com.js.sm.net.HttpCallback
import com.js.sm.ui.fragment.HomeFragment
import com.js.uangcash.cash.JsCacheUtil

import retrofit2.Call
import retrofit2.Response

class HomeActivity : BaseActivity() {
    /**
     * Only showPro sets this. After a recreate it stays null while the fragment manager restores
     * the shown dialog.
     */
    var proDialog : ProDialog?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView (R.layout.activity_home)
        supportActionBar!!.setTitle(getString(R.string.app_name))
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        // After a recreate the restored fragment and dialog are kept, and the listener goes to it.
        var fragment = supportFragmentManager.findFragmentById(R.id.container_layout) as HomeFragment? ?: HomeFragment()
        val ft = supportFragmentManager.beginTransaction()
        // Adding only when the fragment is not yet attached avoids a second copy over the restored
        // one.
        if (!fragment.isAdded) ft.add(R.id.container_layout,fragment)
        ft.commit()
        // The listener is assigned on every create, so login() always calls into the current
        // activity instance.
        fragment.loginListener = object : HomeFragment.LoginListener {
            override fun login() {
                openFacebookAccountKit ()
            }
        }
        // savedInstanceState is null only on a fresh start, so a rotation does not show the dialog
        // a second time.
        if (savedInstanceState == null) showPro()
    }
    /**
     * Lets onActivityResult pick out the Account Kit result from other results.
     */
    val REQUEST_CODE_ACCOUNT_KIT =111
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ACCOUNT_KIT) {
            val loginResult = data?.getParcelableExtra<AccountKitLoginResult?>("account_kit_log_in_result")
            // After an error or a cancel, nothing is reported and the home screen stays as it is.
            if (loginResult?.error != null) {
                val error: AccountKitError? = loginResult.error
                val errorType = error!!.errorType
                val message = errorType.message
                return
            }

            if (loginResult!!.wasCancelled()) {
                return
            }

            // onError is empty, so a failed account lookup reports nothing.
            AccountKit.getCurrentAccount(object :AccountKitCallback<Account> {
                override fun onError(error: AccountKitError?) {

                }

                override fun onSuccess(account: Account?) {
                    val phoneNumber = account!!.phoneNumber
                    Log.d(SM.TAG,"account key phone:$phoneNumber")
                    // Only a present phone number is sent, as its inner number string.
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
        // The call runs asynchronously with the shared request parameters. The callbacks arrive
        // later.
        AppManager.API.phoneReport(JsCacheUtil.getParams() ,phone).enqueue(object :HttpCallback<String>() {
            override fun onHttpResponse(call: Call<ResponseEntity<String>>?, response: Response<ResponseEntity<String>>?) {
            }

            override fun onResponse(
                call: Call<ResponseEntity<String>>,
                response: Response<ResponseEntity<String>>
            ) {
                super.onResponse(call, response)
                // Retrofit calls onResponse for any HTTP response, error status codes included.
                // Each one stores the phone as logged in.
                JsCacheUtil.login(phone)
            }

            // A network failure only reaches the base handler, so no login is stored.
            override fun onHttpFailure(call: Call<ResponseEntity<String>>?, t: Throwable?) {
                super.onHttpFailure(call, t)
            }
        })
    }
    /**
     * Each call makes a new dialog under the tag "pro-dialog".
     */
    fun showPro() {
        proDialog = ProDialog()
        proDialog!!.show(supportFragmentManager,"pro-dialog")
    }
}
