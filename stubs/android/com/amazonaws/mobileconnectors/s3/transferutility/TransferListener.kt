// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-core/s3), whose S3 client talks to
// amazonaws.com, which cannot be reached here. Only the members the app calls; transfers go to the
// backend stand-in (stubs/backend) at <NativeHandler.getBaseUrl()>s3/<bucket>/<key>.
package com.amazonaws.mobileconnectors.s3.transferutility

interface TransferListener {
    fun onStateChanged(id: Int, state: TransferState?)
    fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long)
    fun onError(id: Int, e: Exception?)
}
