/*
 * Builds the home screen from three parts: a banner carousel filled from a banner request, a login
 * prompt shown only while the cached login check fails, and a product list whose row layout and
 * request are handed to the TableListFragment base. onCreateView inflates the layout, initView
 * wires the views, and then getBanner fetches the images; refresh fetches them again. The banners
 * list is shared by the network callback, the Banner widget and the click handler. Tapping a
 * product opens WebActivity on a bundled detail page, while tapping a banner opens a browser and
 * adds a click id to appsflyer links first.
 */
package com.js.sm.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.js.sm.AppManager
import com.js.sm.R
import com.js.sm.SM
import com.js.sm.entity.BannerEntity
import com.js.sm.entity.Product
import com.js.sm.entity.ResponseEntity
import com.js.sm.helper.BannerGlideImageLoader
import com.js.sm.net.HttpCallback
import com.js.sm.ui.activity.WebActivity
import com.js.sm.utils.StringUtils
import com.js.sm.utils.Utils
import com.js.uangcash.cash.JsCacheUtil
import com.js.uangcash.utils.ActivityUtils
import com.js.uangcash.viewholder.ProductViewHolder
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Random
import retrofit2.Call
import retrofit2.Response

class HomeFragment : TableListFragment<Product, ProductViewHolder>(), OnBannerListener {

    private var banner: Banner? = null
    private var loginView: RelativeLayout? = null
    var loginListener: LoginListener? = null

    /**
     * The response callback clears and refills this list, so a click position always indexes the
     * latest banners.
     */
    private val banners = ArrayList<BannerEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mView must be set before initView, which looks views up in it. The banner also needs its
        // loader and listener before getBanner's images arrive.
        mView = inflater.inflate(R.layout.fragment_home, container, false)
        initView()
        getBanner()
        return mView
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so returning from a login flow hides the prompt without
        // rebuilding the view.
        if (JsCacheUtil.isLogin())
            loginView!!.visibility = View.GONE
        else
            loginView!!.visibility = View.VISIBLE
    }

    override fun onPrepare() {
        tileId = R.layout.layout_item_uang_crash_2
        // Passes the cached params, an empty string and orderCode to the products request.
        call = AppManager.API.products(JsCacheUtil.getParams(), "", orderCode)
    }

    override fun onDisplayItem(item: Product?, holder: ProductViewHolder?, viewType: Int) {
        holder?.tv_name?.text = item?.name
        holder?.tv_introduction?.text = item?.introduction
        holder?.tv_cost_rate?.text = ">=" + item?.dayRate + "%"
        holder?.tv_max_amount?.text = "Rp " + StringUtils.formatPrice(item?.maxAmount, false)
        // This value does not come from the item. A random float in [0,1) is formatted to two
        // decimals, so 0.4271 shows as "0.43 RB ACC".
        val value = String.format("%.2f", Random().nextFloat())
        holder?.tv_access_ccount?.text = "$value RB ACC"
        val options = RequestOptions.bitmapTransform(RoundedCorners(8))
        Glide.with(context!!).load(item?.logo).apply(options).into(holder!!.iv_logo)
    }

    override fun refresh() {
        super.refresh()
        getBanner()
    }

    override fun onOpenItem(item: Product?) {
        //单跳webview
        val intent = Intent(context, WebActivity::class.java)
        // The page is a local asset, and the whole Product travels as an extra for it to render.
        intent.putExtra("url", "file:////android_asset/unagcash_detail/template/detail.html")
        intent.putExtra("product", item)
        startActivity(intent)
    }

    fun initView() {
        banner = mView!!.findViewById(R.id.banner)
        banner!!.setImageLoader(BannerGlideImageLoader())
        banner!!.isAutoPlay(true)
        banner!!.setDelayTime(1500)
        banner!!.setIndicatorGravity(BannerConfig.CENTER)
        banner!!.setOnBannerListener(this)
        banner!!.setImages(banners)
        // The banner starts hidden with the empty shared list, and only a successful banner
        // response shows it.
        banner!!.visibility = View.GONE

        loginView = mView!!.findViewById(R.id.login_rl)
        val loginBtn = mView!!.findViewById<Button>(R.id.btn_login)
        // Clicks do nothing until a LoginListener is assigned.
        loginBtn!!.setOnClickListener(View.OnClickListener {
            if (loginListener != null)
                loginListener!!.login()
        })

    }

    private fun getBanner() {
        val params = JsCacheUtil.getParams()
        params.put("channelFrom", "web_" + SM.channefrom)
        AppManager.API.banner(params).enqueue(object : HttpCallback<ArrayList<BannerEntity>>() {
            override fun onHttpResponse(call: Call<ResponseEntity<ArrayList<BannerEntity>>>,
                                        response: Response<ResponseEntity<ArrayList<BannerEntity>>>) {
                // Clearing before addAll replaces the old banners on refresh. A null result
                // becomes an empty list.
                banners.clear()
                banners.addAll(response.body()!!.result.orEmpty())
                banner!!.setImages(banners)
                banner!!.start()
                banner!!.visibility = View.VISIBLE
            }
        })
    }

    override fun OnBannerClick(position: Int) {
        val item = banners[position]

        // Links with no afAppid open as they are. With one, only links containing "appsflyer" go
        // through urlFactory first.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(item.afAppid)) {
            ActivityUtils.openBrowser(context!!, item.linkUrl)
        } else {
            if (item.linkUrl.contains("appsflyer")) {
                val url = urlFactory(item.linkUrl)
                ActivityUtils.openBrowser(context!!, url)
            } else {
                ActivityUtils.openBrowser(context!!, item.linkUrl)
            }
        }

    }

    /**
     * Returns url unchanged when no query parameter starts with "url".
     */
    fun urlFactory(url: String): String {
        // Only the parts before and after the first "?" are used, so any text after a second "?"
        // is dropped from a rewritten URL.
        val urlParts = url.split("?")
        val queryParams = urlParts.getOrElse(1) { "" }.split("&")
        // Only the first parameter starting with "url" is rewritten, and indexOf finds that same
        // entry.
        for (param in queryParams) {
            if (param.startsWith("url")) {
                // The whole parameter, name included, is decoded, has the click id appended, and
                // is then encoded again. For example, "a?x=1&url=b" becomes
                // "a?x=1&url%3Db%26clickid%3D" followed by the id.
                val value = URLDecoder.decode(param, "UTF-8") + "&clickid=" + Utils.uniqueId
                Log.d(SM.TAG, "dec:$value")
                val resultUrl = URLEncoder.encode(value, "UTF-8")
                val index = queryParams.indexOf(param)
                val newParams = queryParams.toMutableList()

                newParams.set(index, resultUrl)
                val query = newParams.joinToString("&")

                return "${urlParts[0]}?$query"
            }
        }
        return url
    }

    interface LoginListener {
        fun login()
    }
}
