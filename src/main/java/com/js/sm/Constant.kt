package com.js.sm

object Constant {
    const val url = "https://app.lending.example/"
    /**
     * Not const, so AppManager.settings() reads it at runtime as BASE_URL.
     */
    val RUL = url
}
