/*
 * Coroutine worker that finishes at once with a failure result and does no other work.
 */
package com.eldarel.wallet.services.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class SendInAppNotificationEventWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    companion object {}

    override suspend fun doWork(): Result {
        return Result.failure()
    }
}
