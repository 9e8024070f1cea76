// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle): a camera is a device, and CameraX
// gives no frames on the host. Written from its caller (com.eldarel.scanner.ScanFragment): its one camera sees the
// picture it is pointed at (pointAt, a test's or a person's picture); each ImageAnalysis use case bound to a lifecycle
// that is not destroyed gets the picture as a camera frame (YUV_420_888, its luminance in the first plane) on the
// analyzer's own executor. Its controls (the torch, zoom) answer done and change nothing.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class ProcessCameraProvider private constructor() {

    private val analyses = CopyOnWriteArrayList<ImageAnalysis>()

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        val bound = useCases.filterIsInstance<ImageAnalysis>()
        analyses += bound
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) analyses -= bound.toSet()
        })
        return DeviceCamera
    }

    /** The picture in front of the camera, as each bound analysis's analyzer gets it: a frame on its executor. */
    private fun show(picture: Bitmap) {
        val image = LuminanceImage(picture)
        for (analysis in analyses) {
            val analyzer = field(analysis, "mSubscribedAnalyzer") as ImageAnalysis.Analyzer? ?: continue
            (field(analysis, "mSubscribedAnalyzerExecutor") as Executor).execute { analyzer.analyze(Frame(image)) }
        }
    }

    /** ImageAnalysis keeps the analyzer that setAnalyzer gives it, and its executor, to itself. */
    private fun field(analysis: ImageAnalysis, name: String): Any? =
        ImageAnalysis::class.java.getDeclaredField(name).apply { isAccessible = true }.get(analysis)

    private object DeviceCamera : Camera, CameraControl {
        override fun getCameraControl(): CameraControl = this
        override fun getCameraInfo() = throw UnsupportedOperationException("no camera info on the stand-in")
        override fun getExtendedConfig() = throw UnsupportedOperationException("no camera config on the stand-in")
        override fun enableTorch(torch: Boolean) = done<Void>(null)
        override fun startFocusAndMetering(action: FocusMeteringAction) = throw UnsupportedOperationException()
        override fun cancelFocusAndMetering() = done<Void>(null)
        override fun setZoomRatio(ratio: Float) = done<Void>(null)
        override fun setLinearZoom(linearZoom: Float) = done<Void>(null)
        override fun setExposureCompensationIndex(value: Int) = done(value)
    }

    /** A frame of [picture]: its luminance, one byte a pixel, row after row. */
    private class LuminanceImage(picture: Bitmap) : Image() {
        private val pictureWidth = picture.width
        private val pictureHeight = picture.height
        private val luminance = IntArray(pictureWidth * pictureHeight)
            .also { picture.getPixels(it, 0, pictureWidth, 0, 0, pictureWidth, pictureHeight) }
            .let { pixels -> ByteArray(pixels.size) { i -> pixels[i].let { (Color.red(it) * 299 + Color.green(it) * 587 + Color.blue(it) * 114) / 1000 }.toByte() } }

        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = pictureWidth
        override fun getHeight() = pictureHeight
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
            override fun getRowStride() = pictureWidth
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
        })
        override fun close() {}
    }

    private class Frame(private val image: LuminanceImage) : ImageProxy, ImageInfo {
        override fun close() {}
        override fun getCropRect() = Rect(0, 0, image.width, image.height)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = image.format
        override fun getHeight() = image.height
        override fun getWidth() = image.width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = image.planes.map { plane ->
            object : ImageProxy.PlaneProxy {
                override fun getRowStride() = plane.rowStride
                override fun getPixelStride() = plane.pixelStride
                override fun getBuffer() = plane.buffer
            }
        }.toTypedArray()
        override fun getImageInfo(): ImageInfo = this
        override fun getImage(): Image = image
        override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
        override fun getTimestamp() = image.timestamp
        override fun getRotationDegrees() = 0
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = done(instance)

        /** Points the camera at [picture]. */
        @JvmStatic
        fun pointAt(picture: Bitmap) = instance.show(picture)

        private fun <T> done(value: T?): ListenableFuture<T> = CallbackToFutureAdapter.getFuture { it.set(value) }
    }
}
