package sdk

/**
 * One SDK instance, known by the app id it was set up with.
 */
class SdkInstance(val appId: String)
