// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-core/s3), whose S3 client talks to
// amazonaws.com, which cannot be reached here. Only the members the app calls; transfers go to the
// backend stand-in (stubs/backend) at <NativeHandler.getBaseUrl()>s3/<bucket>/<key>.
package com.amazonaws.mobileconnectors.s3.transferutility

import android.content.Context

// The stand-in's transfers do not pause on network loss, so the handler only exists to be got.
class TransferNetworkLossHandler private constructor(val context: Context) {
    companion object {
        @Volatile
        private var instance: TransferNetworkLossHandler? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TransferNetworkLossHandler =
            instance ?: TransferNetworkLossHandler(context.applicationContext ?: context).also { instance = it }
    }
}
