/*
 * Turns one camera capture into an upright Bitmap. The capture callback reads the frame, closes
 * it, rotates the copy by the angle the camera reports, and then passes it on.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import java.util.concurrent.Executor

class CameraRepository {

    /**
     * Captures one picture and hands it to onFinish upright; a failed capture is only logged.
     */
    fun takePicture(
        controller: LifecycleCameraController,
        executor: Executor,
        onFinish: (Bitmap) -> Unit
    ) {
        // Both callbacks, and so onFinish, run on the given executor.
        controller.takePicture(executor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                // With rotationDegrees 90, a 4000×3000 frame comes out as 3000×4000.
                val matrix = Matrix().apply { postRotate(image.imageInfo.rotationDegrees.toFloat()) }
                val bitmap = image.toBitmap()
                // The proxy is closed once the Bitmap has been read from it, as ImageCapture
                // requires of each captured image.
                image.close()
                onFinish(Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true))
            }

            override fun onError(exception: ImageCaptureException) {
                Log.e("CameraRepository", "Capture failed", exception)
            }
        })
    }
}
