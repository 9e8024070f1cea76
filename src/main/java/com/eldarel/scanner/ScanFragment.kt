/*
 * Runs a barcode scanner screen that binds a back-camera preview and an image-analysis use case to
 * the view lifecycle, and animates a scan line across the preview. Frames are analysed off the
 * main thread by BarcodeAnalyzer. The first code found sets the detected latch and is passed on
 * the main thread to the listener, whose return value decides whether scanning stays locked. A
 * host sets the listener, reads isDetected, calls resetDetected to scan again, and switches the
 * light with setTorch.
 */
package com.eldarel.scanner

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import barcode.BarcodeAnalyzer
import com.bakmiandroid.app.R
import java.util.concurrent.Executor
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.Dispatchers

class ScanFragment(private val barcodeFormat: Int = 0) :
    Fragment(R.layout.fragment_scan) {

    /**
     * In a context sum the right side wins, so an interceptor from Dispatchers.Default replaces the
     * lifecycleScope one; the cast throws if the result is not a CoroutineDispatcher.
     */
    private val analysisDispatcher: Executor =
        ((lifecycleScope.coroutineContext + Dispatchers.Default)[ContinuationInterceptor] as CoroutineDispatcher).asExecutor()

    /**
     * Null until the camera provider finishes binding. Until then, setTorch records the requested
     * state but sends nothing to the camera.
     */
    private var camera: Camera? = null
    private var torchOn = false

    /**
     * Latch set on the analysis thread when a code is accepted for delivery. It is cleared by a
     * listener that rejects the code or by resetDetected.
     */
    private var detected = false

    /**
     * Receives each delivered code on the main thread. Returning true keeps detection latched, and
     * returning false lets a later frame deliver again. The default rejects every code.
     */
    private var barcodeListener: (String) -> Boolean = { false }

    fun Fragment.hideKeyboardFor() = this.activity?.hideKeyboard()

    fun Activity.hideKeyboard() {
        val view = currentFocus ?: View(this)
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    val isDetected: Boolean
        get() = detected

    fun resetDetected() {
        detected = false
    }

    fun setBarcodeListener(function: (String) -> Boolean) {
        barcodeListener = function
    }

    /**
     * A null argument flips the current state: with the torch off, setTorch() enables it and
     * returns true. The requested state is stored even when no camera is bound yet.
     */
    fun setTorch(toggle: Boolean? = null): Boolean {
        val enabled = toggle ?: !torchOn
        camera?.cameraControl?.enableTorch(enabled)
        torchOn = enabled
        return enabled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        hideKeyboardFor()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Camera setup
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context!!)
        val cameraSelector =
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        val previewView = view.findViewById<PreviewView>(R.id.previewView)
        // Posting defers setup until the preview view is laid out, when its display is available
        // for the target rotation. The check skips setup if this view has already been replaced or
        // destroyed by then.
        previewView.post {
            if (this@ScanFragment.view !== view) return@post
            val preview: Preview = Preview.Builder().build().apply {
                setSurfaceProvider(previewView.surfaceProvider)
            }

            // Image analysis use case
            val imageAnalysis: ImageAnalysis = ImageAnalysis.Builder().apply {
                // Only the newest frame is kept while the analyzer is busy, so slow decoding drops
                // frames instead of queuing them.
                setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                setTargetRotation(previewView.display.rotation)
            }.build()

            // Main-thread executor used both for listener calls and for binding the camera once
            // the provider is ready.
            val executor = ContextCompat.getMainExecutor(context!!)
            imageAnalysis.setAnalyzer(
                analysisDispatcher,
                BarcodeAnalyzer(barcodeFormat) { barcodes ->
                    val code = barcodes.firstOrNull()?.rawValue ?: return@BarcodeAnalyzer
                    println("Bar Code detected: $code.")

                    // Only one code is handed to the listener at a time; a rejected code re-enables detection
                    if (!detected) {
                        detected = true
                        // The listener runs on the main thread, and detected stays true until it
                        // returns, so frames analysed in the meantime cannot deliver a second
                        // code.
                        executor.execute {
                            if (!barcodeListener.invoke(code)) {
                                detected = false
                            }
                        }
                    }
                }
            )

            // Binding to viewLifecycleOwner ties the use cases to this view's lifecycle. The same
            // view check stops a late provider result from binding for a view that is gone.
            cameraProviderFuture.addListener({
                if (this@ScanFragment.view !== view) return@addListener
                camera = cameraProviderFuture.get()
                    .bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, imageAnalysis)
            }, executor)
        }

        // Line animation setup
        val scanLine = view.findViewById<ImageView>(R.id.scanLine)
        // Type 2 is Animation.RELATIVE_TO_PARENT, so the line sweeps from the parent's top (0.0)
        // to its bottom (1.0) while its horizontal offset stays at zero. Each sweep takes 1500 ms,
        // and the animation reverses and repeats without end.
        scanLine.animation =
            TranslateAnimation(0, 0.0f, 0, 0.0f, 2, 0.0f, 2, 1.0f)
                .apply {
                    duration = 1500L
                    repeatCount = Animation.INFINITE
                    repeatMode = Animation.REVERSE
                    interpolator = LinearInterpolator()
                    fillAfter = true
                    setAnimationListener(ScanAnimationListener(scanLine))
                }
        scanLine.animation.start()
    }

    companion object
}
