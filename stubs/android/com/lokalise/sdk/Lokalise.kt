// Stand-in for com.lokalise.sdk.Lokalise, the Lokalise over-the-air translation SDK, which is not
// served here. Plain: it keeps what it is given and fetches no translations; the app's own string
// resources stay in use.
package com.lokalise.sdk

import android.content.Context

object Lokalise {

    private var apiKey: String? = null
    private var projectId: String? = null
    private var preRelease = false

    @JvmStatic
    fun init(context: Context, apiKey: String, projectId: String) {
        this.apiKey = apiKey
        this.projectId = projectId
    }

    @JvmStatic
    fun setPreRelease(preRelease: Boolean) {
        this.preRelease = preRelease
    }

    // No translation bundle can be fetched here, so there is nothing to update.
    @JvmStatic
    fun updateTranslations() {
    }
}
