/*
 * Caches the six views of one product row, each found by resource id through getView while the
 * holder is constructed. Binding code can then reuse them without searching again.
 */
package com.js.uangcash.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.js.sm.R
import genos.ui.viewholder.BaseHolder

class ProductViewHolder(itemView: View) : BaseHolder(itemView) {

    var tv_name: TextView = getView(R.id.proName)

    var iv_logo: ImageView = getView(R.id.proLogo)

    var tv_introduction: TextView = getView(R.id.proIntroduction)

    var tv_cost_rate: TextView = getView(R.id.proCostRate)

    var tv_max_amount: TextView = getView(R.id.proMaxAmount)

    var tv_access_ccount: TextView = getView(R.id.tv_access_ccount)
}
