/*
 * Renders a scrolling detail screen under a top bar. The screen shows a bottom-sheet picker of
 * soil parameter names, a line chart of hard-coded sample points, a caption stamped with today's
 * date, and a stack of sensor bars. Each bar has a fixed progress fraction and a random value. No
 * state is kept between compositions, so the date and the random values are recomputed whenever
 * this function recomposes.
 */
package com.evtatia.agrilinkvocpro.ui.screen.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

@Composable
fun DetailScreen(
    modifier: Modifier = Modifier
){
    // The pattern spells out the month name in the device's default locale, so the caption's month
    // text follows the user's language setting.
    val currentDate = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(
        Date()
    )
    // These labels go to DynamicBottomSheet in this exact order.
    val options = listOf(
        "Nitrogen", "Pospor", "Kalium", "Suhu Tanah",
        "PH Tanah", "Kelembapan", "Konduktivitas"
    )
    // The Scaffold reports the top bar's space as innerPadding. It must be applied first so the
    // content starts below the bar rather than underneath it.
    Scaffold(
        topBar = { TopAppBar() }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {

            // The empty callback means picking an option leaves the rest of the screen unchanged.
            DynamicBottomSheet(options = options,
                onOptionSelected = {}
            )
            Spacer(modifier = Modifier
                .height(16.dp))
            // Both lists hold eight entries in matching order, so entries at the same index belong
            // together, for example 5 with 28.0.
            LineChart(listOf(0, 1, 2, 3, 5, 6, 8, 10), listOf(20.0, 22.0, 25.0, 23.0, 28.0, 30.0, 20.0, 22.0),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .align(Alignment.CenterHorizontally)
            )
            // The caption interpolates currentDate. Alpha 0.5 dims the text to half opacity,
            // marking it as secondary to the chart.
            Text(
                text = "Grafik ini adalah grafik per hari ini tanggal ${currentDate}",
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(.5f)
                    .padding(vertical = 8.dp),
                fontStyle = FontStyle.Italic,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )

            // spacedBy puts an 8 dp gap between consecutive bars and none after the last one.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start,
            ) {
                // Random.nextInt(0, 101) excludes its upper bound, so value falls in 0..100. The
                // progress fraction is a separate literal and does not follow value, so a bar at
                // 0.5 may show any number.
                DataSensorBar(
                    title = "Nitrogen",
                    progress = .5f,
                    icon = painterResource(id = R.drawable.npk),
                    value = Random.nextInt(0,101)
                    )
                DataSensorBar(
                    title = "Pospor",
                    progress = .43f,
                    icon = painterResource(id = R.drawable.npk),
                    value = Random.nextInt(0,101)
                )
                DataSensorBar(
                    title = "Kalium",
                    progress = .3f,
                    icon = painterResource(id = R.drawable.npk),
                    value = Random.nextInt(0,101)
                )
                DataSensorBar(
                    title = "Kelembaban",
                    progress =.2f,
                    icon = painterResource(id = R.drawable.soil_humidity),
                    value = Random.nextInt(0,101)
                )
                DataSensorBar(
                    title = "Suhu Tanah",
                    progress =.6f,
                    icon = painterResource(id = R.drawable.soil_temperature),
                    value = Random.nextInt(0,101)
                )
                DataSensorBar(
                    title = "PH Tanah",
                    progress =.8f,
                    icon = painterResource(id = R.drawable.meters),
                    value = Random.nextInt(0,101)
                )
                DataSensorBar(
                    title = "Konduktivitas",
                    progress =.6f,
                    icon = painterResource(id = R.drawable.electricity),
                    value = Random.nextInt(0,101)
                )
            }

        }
    }
}

/**
 * Calls DetailScreen with its default Modifier, so the preview shows the screen as the app would.
 */
@Preview
@Composable
fun PreviewDetailScreen() {
    DetailScreen()
}
