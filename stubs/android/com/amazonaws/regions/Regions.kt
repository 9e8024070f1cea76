// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-core/s3), whose S3 client talks to
// amazonaws.com, which cannot be reached here. Only the members the app calls; transfers go to the
// backend stand-in (stubs/backend) at <NativeHandler.getBaseUrl()>s3/<bucket>/<key>.
package com.amazonaws.regions

enum class Regions(val regionName: String) { AP_SOUTHEAST_1("ap-southeast-1") }

class Region private constructor(val name: String) {
    companion object {
        @JvmStatic
        fun getRegion(region: Regions): Region = Region(region.regionName)
    }
}
