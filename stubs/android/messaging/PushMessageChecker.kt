// Stand-in for the push SDK's check of a Firebase message (package messaging; the SDK is not served
// here). A message is the SDK's when its data carries Urban Airship's payload (com.urbanairship.*
// keys), which the stand-in PushSdkHelper (stubs/android/push) hands to the Urban Airship stand-in.
package messaging

class PushMessageChecker private constructor() {

    fun isSdkMessage(data: Map<String, String>): Boolean = data.keys.any { it.startsWith(PREFIX) }

    companion object {
        const val PREFIX = "com.urbanairship."

        val instance = PushMessageChecker()
    }
}
