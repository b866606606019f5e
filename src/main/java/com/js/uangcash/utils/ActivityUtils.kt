/*
 * Opens links either inside the app's WebActivity or in an external viewer through ACTION_VIEW.
 */
package com.js.uangcash.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.StringUtils
import com.js.sm.ui.activity.WebActivity

object ActivityUtils {

    const val PARAMS_NAME_OBJ = "obj"

    fun openLink(context: Context, link: String, title: String?) {
        // Any exception from building or starting the activity is only printed, so the call fails
        // silently.
        try {
            val intent = Intent(context, WebActivity::class.java)
            // The title extra is set only when it is non-empty, while the url extra is always set.
            if (!StringUtils.isEmpty(title)) {
                intent.putExtra("title", title)
            }
            intent.putExtra("url", link)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun openBrowser(context: Context, url: String) {
        if (StringUtils.isEmpty(url)) {
            return
        }
        // Only links beginning with "http", which includes https, are opened. Other links are
        // ignored.
        if (url.startsWith("http")) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        }
    }
}
