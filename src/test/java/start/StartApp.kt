// The start command: the host's part of starting the app here, with Robolectric as the host. It starts
// the backend stand-in on this machine, points NativeHandler's base URL at it, boots the app from its
// manifest (the Application it names, then its launcher activity, following each activity that the
// shown one starts), prints the visible texts of the screen that shows and writes a screenshot to
// target/start-screen.png. Not a test (mvn test does not run it); the README gives the command.
package start

import android.app.Activity
import android.content.ContentProvider
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.RuntimeEnvironment
import backend.BackendStandIn
import host.AndroidKeyStoreStandIn
import com.eldarel.wallet.common.NativeHandler
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.datasource.db.app.AppDatabase
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.perma.PermaDatabase
import app.util.PushMessageHandler
import app.prefs.PrefKey
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.time.Duration
import java.time.Instant
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AndroidKeyStoreStandIn.install()
        val activity = launch()
        println("== screen: ${activity.javaClass.name}")
        visibleTexts(activity.window.decorView).forEach { println(it) }
        val file = screenshot(activity, File("target/start-screen.png"))
        println("== screenshot: ${file.absolutePath}")
    }

    companion object {
        private var providersCreated = false

        /**
         * Starts the launcher activity (or [first], as a tapped notification does) and follows every
         * activity it starts; returns the one that shows.
         * First it creates the manifest's content providers, as Android does when the app starts.
         */
        fun launch(first: Intent? = null): Activity {
            val context = RuntimeEnvironment.getApplication()
            // Once a process (here: a Robolectric sandbox), as the providers keep their state in statics.
            if (!providersCreated) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                    Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
                }
                providersCreated = true
            }
            // FileProvider keeps its roots in a static cache, while each test has its own directories
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            var intent: Intent? = first ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            var activity: Activity? = null
            while (intent != null) {
                // An intent without a component goes to the app's activity that resolves it, if any.
                val name = intent.component?.className
                    ?: context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
                    ?: break
                val type = Class.forName(name).asSubclass(Activity::class.java)
                val shown: Activity = Robolectric.buildActivity(type, intent).setup().get()
                idle()
                activity = shown
                intent = shadowOf(shown).nextStartedActivity ?: shadowOf(context).nextStartedActivity
            }
            return activity!!
        }

        /** For a test class: [backend] served on this machine and the app pointed at it (Stripe's, Google maps' and LinkedIn's calls too). */
        fun serve(backend: BackendStandIn) {
            forgetSingletons()
            System.setProperty(NativeHandler.BASE_URL_PROPERTY, backend.start())
            System.setProperty("stripe.url", backend.baseUrl())
            System.setProperty("maps.url", backend.baseUrl())
            System.setProperty("linkedin.url", backend.baseUrl())
            AndroidKeyStoreStandIn.install()
        }

        /** A fresh stand-in served, the app started against it, and member u-1001 signed in with a session token. */
        fun signedInBackend(): BackendStandIn {
            val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))
            System.setProperty(NativeHandler.BASE_URL_PROPERTY, backend.start())
            launch()
            val token = "token-u-1001"
            backend.sessions[token] = BackendStandIn.Session(token, "u-1001", null, Instant.now().plusSeconds(3600))
            (RuntimeEnvironment.getApplication() as TadaApp).sharedPref.edit().putString(PrefKey.TokenJWT.toString(), token).commit()
            return backend
        }

        /**
         * A test class's app starts as a new process would: without the database and push handler
         * singletons that an earlier class's app left in statics (their files are gone with its test).
         */
        private fun forgetSingletons() =
            listOf(AppDatabase::class.java, CacheDatabase::class.java, PermaDatabase::class.java, PushMessageHandler::class.java)
                .forEach { it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }

        /** Simulated time that one run of the main looper may take: an endless animation fails the test past it. */
        private val IDLE_LIMIT: Duration = Duration.ofSeconds(60)

        /** Lets the main looper and the app's background work settle. */
        fun idle() {
            repeat(20) {
                runDueTasks()
                Thread.sleep(50)
            }
        }

        /** Lets [time] pass on the main looper's clock, running each task as it falls due. */
        fun idleFor(time: Duration) {
            val end = SystemClock.uptimeMillis() + time.toMillis()
            while (true) {
                runDueTasks()
                val next = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis()
                if (next == 0L || next > end) break
                ShadowSystemClock.advanceBy(Duration.ofMillis(next - SystemClock.uptimeMillis()))
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis((end - SystemClock.uptimeMillis()).coerceAtLeast(0)))
            runDueTasks()
        }

        /**
         * Runs the main looper's due tasks, as its idle() does, but fails once they have taken [IDLE_LIMIT] of
         * simulated time: each frame of an animation advances the clock and asks for the next frame, so a
         * spinner left running would keep idle() busy for ever.
         */
        private fun runDueTasks() {
            val looper = shadowOf(Looper.getMainLooper())
            val end = SystemClock.uptimeMillis() + IDLE_LIMIT.toMillis()
            while (!looper.isIdle) {
                if (SystemClock.uptimeMillis() > end) throw AssertionError("The main looper still runs after ${IDLE_LIMIT.seconds} s: ${stillRunning()}")
                looper.runOneTask()
            }
        }

        /** What keeps asking for frames: the pull-to-refresh spinners left refreshing, else the windows' views that animate. */
        private fun stillRunning(): String {
            val views = WindowManagerGlobal.getInstance().windowViews.flatMap { allViews(it) }
            val spinners = views.filter { it is SwipeRefreshLayout && it.isRefreshing }
            return spinners.ifEmpty { views.filter { it.animation != null || it.hasTransientState() } }.joinToString { v ->
                val fragment = runCatching { " of " + FragmentManager.findFragment<Fragment>(v).javaClass.simpleName }.getOrDefault("")
                val activity = generateSequence(v.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }
                "${if (v.id == View.NO_ID) v.javaClass.simpleName else v.resources.getResourceEntryName(v.id)} " +
                    "(${if (v is SwipeRefreshLayout) "refreshing" else "animating"})$fragment in ${activity?.javaClass?.simpleName}"
            }.ifEmpty { "no view animates (an animator left running?); " + StringBuilder().also { queue -> Looper.getMainLooper().dump({ queue.append(it.trim()).append("; ") }, "") } }
        }

        private fun allViews(view: View): List<View> =
            if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else listOf(view)

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            else -> emptyList()
        }

        fun screenshot(activity: Activity, file: File): File {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return file
        }
    }
}

/** The start command's entry point: the backend stand-in on this machine, then the app. */
fun main() {
    val backend = BackendStandIn()
    System.setProperty(NativeHandler.BASE_URL_PROPERTY, backend.start())
    System.setProperty("stripe.url", backend.baseUrl())
    System.setProperty("maps.url", backend.baseUrl())
    val result = JUnitCore.runClasses(StartApp::class.java)
    result.failures.forEach { println(it.trace) }
    backend.shutdown()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
