package com.js.sm

object Constant {
    const val url = "https://app.lending.example/"
    /**
     * Not const, so AppManager.settings() reads it at runtime as BASE_URL. The system property
     * sm.url points a run elsewhere.
     */
    val BASE_URL: String = System.getProperty("sm.url", url)
}
