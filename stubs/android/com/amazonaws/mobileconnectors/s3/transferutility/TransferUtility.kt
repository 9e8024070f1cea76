// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-core/s3), whose S3 client talks to
// amazonaws.com, which cannot be reached here. Only the members the app calls; transfers go to the
// backend stand-in (stubs/backend) at <NativeHandler.getBaseUrl()>s3/<bucket>/<key>.
package com.amazonaws.mobileconnectors.s3.transferutility

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amazonaws.services.s3.AmazonS3Client
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

// Listeners hear from the main thread, as with the SDK.
class TransferUtility private constructor(private val s3Client: AmazonS3Client, private val context: Context) {

    class Builder internal constructor() {
        private var s3Client: AmazonS3Client? = null
        private var context: Context? = null

        fun s3Client(s3Client: AmazonS3Client): Builder = apply { this.s3Client = s3Client }
        fun context(context: Context): Builder = apply { this.context = context.applicationContext ?: context }
        fun build(): TransferUtility = TransferUtility(
            requireNotNull(s3Client) { "AmazonS3Client is required" },
            requireNotNull(context) { "Context is required" }
        )
    }

    private val main = Handler(Looper.getMainLooper())

    fun download(bucket: String, key: String, file: File): TransferObserver {
        val observer = TransferObserver(ids.incrementAndGet(), bucket, key, file.absolutePath)
        run(observer) {
            val request = Request.Builder().url(s3Client.objectUrl(bucket, key)).get().build()
            s3Client.client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("S3 GET $bucket/$key: HTTP ${response.code}")
                val body = response.body ?: throw IOException("S3 GET $bucket/$key: no body")
                file.parentFile?.mkdirs()
                // The whole object is read into memory before it is written to the file; the SDK
                // streams it to the file instead.
                val bytes = body.bytes()
                file.writeBytes(bytes)
                bytes.size.toLong()
            }
        }
        return observer
    }

    fun upload(bucket: String, key: String, file: File): TransferObserver {
        val observer = TransferObserver(ids.incrementAndGet(), bucket, key, file.absolutePath)
        run(observer) {
            val request = Request.Builder().url(s3Client.objectUrl(bucket, key))
                .put(file.asRequestBody("application/octet-stream".toMediaType())).build()
            s3Client.client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("S3 PUT $bucket/$key: HTTP ${response.code}")
            }
            file.length()
        }
        return observer
    }

    /**
     * Unlike the SDK, which reports progress as bytes move and keeps transfers in a database so
     * they can resume or retry, this runs each transfer once on a daemon thread. It reports
     * progress a single time, at the end, with the full size.
     */
    private fun run(observer: TransferObserver, transfer: () -> Long) {
        executor.execute {
            main.post { observer.changeState(TransferState.IN_PROGRESS) }
            try {
                val size = transfer()
                main.post {
                    observer.progress(size, size)
                    observer.changeState(TransferState.COMPLETED)
                }
            } catch (e: Exception) {
                main.post { observer.fail(e) }
            }
        }
    }

    companion object {
        private val ids = AtomicInteger()
        private val executor = Executors.newCachedThreadPool { r -> Thread(r, "transfer-utility").apply { isDaemon = true } }

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
