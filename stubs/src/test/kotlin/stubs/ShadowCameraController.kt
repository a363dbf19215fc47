/*
 * Stand-in for the camera (a device) under Robolectric: a shadow of CameraX's CameraController whose
 * takePicture delivers the JPEG in the file `picture` to the capture callback, as an ImageProxy in
 * JPEG format, as the camera would. Registered in robolectric.properties.
 */
package stubs

import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.view.CameraController
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Each capture rereads the file and posts one callback on the given executor; width and height
 * come from decoding only the JPEG bounds.
 */
@Implements(CameraController::class)
class ShadowCameraController {
    @Implementation
    fun takePicture(executor: Executor, callback: ImageCapture.OnImageCapturedCallback) {
        val jpeg = picture.readBytes()
        executor.execute { callback.onCaptureSuccess(JpegImage(jpeg)) }
    }

    private class JpegImage(private val jpeg: ByteArray) : ImageProxy, ImageInfo {
        private val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, it) }
        private var crop = Rect(0, 0, bounds.outWidth, bounds.outHeight)

        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: crop }
        override fun getFormat() = ImageFormat.JPEG
        override fun getWidth() = bounds.outWidth
        override fun getHeight() = bounds.outHeight
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
        })
        override fun getImageInfo(): ImageInfo = this
        override fun getImage() = null
        override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
        /**
         * Each call returns the current time, unlike a camera image's fixed capture timestamp.
         */
        override fun getTimestamp() = System.nanoTime()
        override fun getRotationDegrees() = 0
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }

    companion object {
        /** The picture that the next capture delivers. */
        var picture = File("pictures/leaf-healthy.jpg")
    }
}
