/*
 * WorkManager job that removes expired entries from the OTP response cache and reports success, or
 * failure if removal throws.
 */
package com.eldarel.wallet.services.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.carddetail.request.OtpResponseCache

class DailyCleanDataWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    companion object {}

    override fun doWork(): Result {
        return try {
            // Delete expired cached data
            OtpResponseCache().removeExpired()
            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            // Failure, unlike retry, tells WorkManager not to rerun this attempt.
            Result.failure()
        }
    }
}
