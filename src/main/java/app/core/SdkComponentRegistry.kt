/*
 * Acts as a per-app registry that hands out the controller, push handler, session handler,
 * campaign store and batch store for an SdkInstance. It keeps a private mutable map keyed by
 * string for each kind of component. Each lookup takes the SdkInstance and reads its app id first,
 * and getController and getStorageHandler also take a Context. PushDispatcher obtains its
 * controller and session handler through this object.
 */
package app.core

import android.content.Context
import app.sync.BatchStore
import data.source.ItemDetailDataSource
import push.PushHandler
import sdk.SdkInstance
import store.CampaignStore

internal object SdkComponentRegistry {
    private val sessionHandlers = mutableMapOf<String, SessionHandler>()
    private val controllers = mutableMapOf<String, ItemDetailDataSource>()
    private val delegates = mutableMapOf<String, PushHandler>()
    private val storageHandlers = mutableMapOf<String, BatchStore>()
    private val tokens = mutableMapOf<String, Any>()
    private val campaignStores = mutableMapOf<String, CampaignStore>()

    // Each lookup reads the instance's app id and then fails with a NullPointerException.
    fun getController(context: Context, sdkInstance: SdkInstance): ItemDetailDataSource {
        sdkInstance.appId
        throw NullPointerException()
    }

    fun getPushService(sdkInstance: SdkInstance): PushHandler {
        sdkInstance.appId
        throw NullPointerException()
    }

    fun getSessionHandler(sdkInstance: SdkInstance): SessionHandler {
        sdkInstance.appId
        throw NullPointerException()
    }

    fun getCampaignStore(sdkInstance: SdkInstance): CampaignStore {
        sdkInstance.appId
        throw NullPointerException()
    }

    fun getStorageHandler(context: Context, sdkInstance: SdkInstance): BatchStore {
        sdkInstance.appId
        throw NullPointerException()
    }
}
