package com.js.sm.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object StringUtils {

    /**
     * Rupiah grouped the Indonesian way (1000000 -> 1.000.000); with flag, two decimals after a
     * comma (1.000.000,00). A missing or unreadable price counts as 0.
     */
    fun formatPrice(price: String?, flag: Boolean): String {
        val symbols = DecimalFormatSymbols().apply {
            groupingSeparator = '.'
            decimalSeparator = ','
        }
        return DecimalFormat(if (flag) "#,##0.00" else "#,##0", symbols).format(price?.toDoubleOrNull() ?: 0.0)
    }
}
