/*
 * Holds a shared cached thread pool, created on first use, and a main-thread Handler.
 */
package app.core2

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutors {

    val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    val mainHandler = Handler(Looper.getMainLooper())

}
