// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-core/s3), whose S3 client talks to
// amazonaws.com, which cannot be reached here. Only the members the app calls; transfers go to the
// backend stand-in (stubs/backend) at <NativeHandler.getBaseUrl()>s3/<bucket>/<key>.
package com.amazonaws.services.s3

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.eldarel.wallet.common.NativeHandler
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class AmazonS3Client @JvmOverloads constructor(
    val credentials: BasicAWSCredentials,
    val region: Region,
    val configuration: ClientConfiguration = ClientConfiguration()
) {
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(configuration.connectionTimeout.toLong(), TimeUnit.MILLISECONDS)
        .readTimeout(configuration.socketTimeout.toLong(), TimeUnit.MILLISECONDS)
        .build()

    fun objectUrl(bucket: String, key: String): String = NativeHandler.getBaseUrl() + "s3/" + bucket + "/" + key.trimStart('/')
}
