/*
 * Hosts a web page in an AgentWeb view that fills the content area, and exposes an
 * AndroidInterface to the page's scripts under the name android. onCreate applies the "title"
 * extra when it is present, then hands the "url" extra to show(). Subclasses may override show()
 * to do something else with that URL.
 */
package com.js.sm.ui.activity

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.google.gson.Gson
import com.js.sm.entity.H5Request
import com.js.sm.entity.Product
import com.js.sm.ui.webview.AndroidInterface
import com.just.agentweb.AgentWeb

/**
 * Shows the "url" extra, titled by the "title" extra when given. A "product" extra is handed to
 * the page as an H5Request in JSON, after '#'.
 */
open class WebActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("title")?.let { title = it }
        show(intent.getStringExtra("url"))
    }

    open fun show(url: String?) {
        // The "product" extra must be a serialized Product; URL-encoding its JSON keeps characters
        // such as '#' or '&' from splitting the fragment.
        val product = intent.getSerializableExtra("product") as Product?
        val page = if (product == null) url else url + "#" + Uri.encode(Gson().toJson(H5Request().also { it.product = product }))
        val agentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById<ViewGroup>(android.R.id.content), FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(page)
        agentWeb.jsInterfaceHolder.addJavaObject("android", AndroidInterface(agentWeb, this))
    }
}
