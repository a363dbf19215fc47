/*
 * Draws a smooth line chart with a gradient fill on a Compose Canvas, with value labels up the
 * left side and every other label along the bottom. Axis bounds come from the data, and text is
 * drawn through the Android native canvas with a Paint colored for the system theme. The curve
 * path is built first, then copied and closed down to the baseline to make the filled area, and
 * the stroke is drawn last so it sits on top.
 */
package com.evtatia.agrilinkvocpro.ui.screen.detail

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtatia.agrilinkvocpro.ui.theme.MainGreen
import kotlin.math.roundToInt

@Composable
fun LineChart(
    labels: List<Int> = emptyList(),
    values: List<Double> = emptyList(),
    modifier: Modifier = Modifier,
    color: Color = MainGreen
) {
    // The caller's modifier goes to the Canvas, not this Box, so it sets the chart's drawing size
    // while the Box adds the rounded background and padding.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surfaceContainer, RoundedCornerShape(8.dp))
            .padding(top = 20.dp)
            .padding(8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val controlPointColor = remember { color.copy(alpha = 0.5f) }
        // The top bound is padded by one before rounding, e.g. a max of 7.3 gives round(8.3) = 8,
        // which keeps the peak below the canvas top. With no values it is 0.
        val maxValue = remember(values) { values.maxOrNull()?.plus(1)?.roundToInt() ?: 0 }
        // Truncates toward zero, e.g. a min of 2.9 gives 2, so the lowest point sits on or above
        // the baseline.
        val minValue = remember(values) { values.minOrNull()?.toInt() ?: 0 }
        val density = LocalDensity.current
        val isDarkTheme = isSystemInDarkTheme()
        val textPaint = remember(density) {
            android.graphics.Paint().apply {
                this.color = if (isDarkTheme) android.graphics.Color.WHITE else android.graphics.Color.BLACK
                textAlign = android.graphics.Paint.Align.CENTER
                textSize = with(density) { 12.sp.toPx() }
            }
        }

        Canvas(modifier = modifier) {
            // Reserves 100 px at the left for the y labels and at the bottom for the x labels. The
            // same offset is used as the x origin and the baseline below.
            val paddingH = 100f
            val chartWidth = this.size.width - paddingH
            val chartHeight = this.size.height - paddingH
            // Each value gets one equal horizontal slot, so index i is drawn at paddingH + i *
            // barWidth.
            val barWidth = chartWidth / values.size

            // Draw x axis
            labels.forEachIndexed { index, value ->
                if (index < labels.size - 1) {
                    // Only even indices are labelled, and the final label is skipped, to thin out
                    // the x axis.
                    if (index % 2 == 0) {
                        val barHeightRatio = values[index]
                        val xPos = (index * barWidth) + paddingH  // Tambahkan paddingH di sini
                        val labelValue = labels[index].toString()

                        drawContext.canvas.nativeCanvas.apply {
                            drawText(
                                labelValue,
                                xPos,
                                this@Canvas.size.height - 5,
                                textPaint
                            )
                        }
                    }
                }
            }

            // Y axis value range
            val valueRange = (maxValue - minValue).toFloat()
            // There are five steps over the range, but the loop below draws only i = 0..4, so the
            // top label is one step under maxValue. With min 2 and max 8 the labels read 2, 3, 4,
            // 6, 7, from round(2, 3.2, 4.4, 5.6, 6.8).
            val midStep = valueRange / 5

            // Draw y axis labels
            for (i in 0..4) {
                // Label heights follow the same scale as the curve, with i = 0 on the baseline and
                // each step a fifth of chartHeight higher.
                val yPos = this.size.height - paddingH - (i * chartHeight / 5)
                drawContext.canvas.nativeCanvas.apply {
                    drawText(
                        kotlin.math.round(minValue + midStep * i).toString(),
                        30f,
                        yPos,
                        textPaint
                    )
                }
            }

            // Draw chart
            val path = Path()
            val heightCanvas = this.size.height
            var lastX = 0f
            // For the last value the next value is the value itself, so the final segment ends
            // level with it.
            values.forEachIndexed { index, value ->
                val nextValue = if (index < values.size - 1) {
                    values[index + 1]
                } else {
                    values.last()
                }
                val x = (index * barWidth) + paddingH
                // Maps minValue to the baseline (height - 100) and maxValue to height - 100 -
                // chartHeight, which is the top of the canvas.
                val y = heightCanvas - paddingH - (chartHeight * ((value - minValue) / valueRange)).toFloat()
                val x1 = ((index + 1) * barWidth) + paddingH
                val y1 = heightCanvas - paddingH - (chartHeight * ((nextValue - minValue) / valueRange)).toFloat()

                if (index == 0) {
                    path.moveTo(x, y)
                }

                // Each quadratic segment uses the data point as its control point and ends at the
                // midpoint to the next point. The curve therefore passes through midpoints and
                // bends toward the data points rather than through them.
                val controlPoint1X = x
                val controlPoint1Y = y
                val controlPoint2X = (x1 + x) / 2
                val controlPoint2Y = (y1 + y) / 2

                path.quadraticBezierTo(
                    controlPoint1X,
                    controlPoint1Y,
                    controlPoint2X,
                    controlPoint2Y
                )

                // The last segment ends half a slot to the right of the last point. That x is
                // where the fill drops to the baseline.
                if (index == values.size - 1) {
                    lastX = controlPoint2X
                }

            }
            // The fill works on a copy, so the lines added below do not become part of the stroked
            // curve.
            val fillPath = Path().apply {
                addPath(path)
            }
            // Goes down to the baseline and back to the left origin, then closes up to the curve's
            // start to enclose the area under it.
            fillPath.lineTo(lastX, this.size.height - paddingH)
            fillPath.lineTo(paddingH, this.size.height - paddingH)
            fillPath.close()
            // The gradient runs from the canvas top to the baseline, fading the half-transparent
            // color to transparent.
            drawPath(
                path = fillPath,
                brush = Brush.verticalGradient(
                    colors = listOf(
                        controlPointColor,
                        Color.Transparent
                    ),
                    endY = this.size.height - paddingH
                )
            )
            drawPath(
                path = path,
                color = color,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
            )

        }
    }
}
