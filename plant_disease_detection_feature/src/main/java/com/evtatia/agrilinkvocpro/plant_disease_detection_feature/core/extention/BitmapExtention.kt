/*
 * Shapes a captured picture, either by cutting out its centred square or by turning it into Base64
 * JPEG text for a JSON body.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/** The centred square of the picture, as wide as its shorter side. */
fun Bitmap.cropToSquare(): Bitmap {
    val size = minOf(width, height)
    // For a 4000×3000 picture, size is 3000 and the square starts at x 500, y 0.
    return Bitmap.createBitmap(this, (width - size) / 2, (height - size) / 2, size, size)
}

/** JPEG, Base64 without line breaks. */
fun Bitmap.toBase64(): String {
    val out = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 90, out)
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}
