// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-core/s3), whose S3 client talks to
// amazonaws.com, which cannot be reached here. Only the members the app calls; transfers go to the
// backend stand-in (stubs/backend) at <NativeHandler.getBaseUrl()>s3/<bucket>/<key>.
package com.amazonaws.mobileconnectors.s3.transferutility

class TransferObserver internal constructor(val id: Int, val bucket: String, val key: String, val absoluteFilePath: String) {
    @Volatile
    private var listener: TransferListener? = null
    @Volatile
    var state: TransferState = TransferState.WAITING
        private set
    private var bytesCurrent = 0L
    private var bytesTotal = 0L

    // A listener set after the transfer ended still hears its last state, as with the SDK.
    @Synchronized
    fun setTransferListener(listener: TransferListener?) {
        this.listener = listener
        if (listener != null && state != TransferState.WAITING) {
            listener.onStateChanged(id, state)
        }
    }

    @Synchronized
    fun cleanTransferListener() {
        listener = null
    }

    @Synchronized
    internal fun progress(current: Long, total: Long) {
        bytesCurrent = current
        bytesTotal = total
        listener?.onProgressChanged(id, current, total)
    }

    @Synchronized
    internal fun changeState(newState: TransferState) {
        state = newState
        listener?.onStateChanged(id, newState)
    }

    @Synchronized
    internal fun fail(e: Exception) {
        listener?.onError(id, e)
        changeState(TransferState.FAILED)
    }
}
