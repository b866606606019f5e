package com.js.sm.ui.activity

import com.js.sm.utils.WebUtils

/**
 * With the extra down "1", downloads the url and closes; otherwise shows it like WebActivity.
 */
class WebDownActivty : WebActivity() {
    override fun show(url: String?) {
        if (intent.getStringExtra("down") == "1") {
            WebUtils.downApp(this, true, url)
        } else {
            super.show(url)
        }
    }
}
