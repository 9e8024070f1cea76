/*
 * Declares a store for sync work. SyncBatch records are written, updated and looked up one at a
 * time, and BatchItem lists are saved and loaded in groups of a given size. It also gives access
 * to SyncSettings, a SyncApi, a readiness check and endpoint requests with an optional JSON body.
 */
package app.sync

import api.SyncApi
import batch.BatchItem
import batch.SyncBatch
import org.json.JSONObject
import settings.SyncSettings

class BatchStore {

    fun insert(batch: SyncBatch): Int {
        TODO()
    }

    fun saveAll(list: List<BatchItem>) {
        TODO()
    }

    fun loadBatches(batchSize: Int): List<SyncBatch> {
        TODO()
    }

    fun loadPending(batchSize: Int): List<BatchItem> {
        TODO()
    }

    fun getSettings(): SyncSettings? {
        TODO()
    }

    fun getApi(): SyncApi? {
        TODO()
    }

    fun isReady(): Boolean {
        TODO()
    }

    fun sendRequest(endpoint: String, body: JSONObject?) {
        TODO()
    }

    fun update(batch: SyncBatch): Int {
        TODO()
    }

    fun getRowId(batch: SyncBatch): Long {
        TODO()
    }
}
