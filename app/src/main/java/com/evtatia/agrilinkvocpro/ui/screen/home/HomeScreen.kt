/*
 * Renders the home screen: a profile button and greenhouse summary, a row of four feature buttons,
 * then sensor readings for two beds taken from HomeViewModel's homeState. HomeScreen collects that
 * state plus three progress flows from DynamicModuleViewModel. Its state branches pass soil
 * nitrogen, phosphorus and potassium values to BetDataComponent, which lays them out through
 * SensorDataItem. Pulling down asks the view model to reload, and the local isRefreshing flag
 * stays true until homeState is composed as Success or Error. Navigation leaves through
 * NavController routes and through onFeatureClick with a feature key string, and a download
 * progress dialog is drawn on top of the content.
 */
package com.evtatia.agrilinkvocpro.ui.screen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent
import com.evtatia.agrilinkvocpro.core.components.DownloadProgressDialog
import com.evtatia.agrilinkvocpro.core.components.MenuItemButton
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.ui.theme.AgrilinkVocproTheme
import com.evtatia.agrilinkvocpro.ui.theme.LightGrey
import com.evtatia.agrilinkvocpro.ui.theme.MainGreen
import org.koin.androidx.compose.koinViewModel

/**
 * Only homeViewModel has a default, resolved from Koin; the dynamic module view model must be
 * passed in, so the caller decides which instance drives the progress dialog.
 */
@Composable
fun HomeScreen(
    navController: NavController,
    onFeatureClick: (String) -> Unit,
    dynamicModuleViewModel: DynamicModuleViewModel,
    homeViewModel: HomeViewModel = koinViewModel()
) {
    // collectAsState without an initial value reads these as StateFlows, so the screen recomposes
    // whenever the dialog visibility, message or percentage changes.
    val showProgressDialog by dynamicModuleViewModel.showProgressDialog.collectAsState()
    val progressMessage by dynamicModuleViewModel.progressMessage.collectAsState()
    val progressPercent by dynamicModuleViewModel.progressPercent.collectAsState()
    val homeState by homeViewModel.homeState.collectAsState()
    // Remembered across recompositions and the only input to the pull indicator, so the state
    // branches below must reset it or the indicator keeps spinning.
    var isRefreshing by remember { mutableStateOf(false) }
    AgrilinkVocproTheme {
        Scaffold { innerPadding ->
            PullToRefreshBox(isRefreshing, {
                // Raises the indicator first, then calls printUserToken and getGreenHouseData in
                // that order; the reload result comes back through homeState, not from these
                // calls.
                isRefreshing = true
                homeViewModel.printUserToken()
                homeViewModel.getGreenHouseData()
            }) {
                // verticalScroll lets the content grow past the screen height and gives the pull
                // gesture a scrollable child to act on.
                Column(
                    modifier = Modifier
                        .padding(innerPadding)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                ) {
                    GreenHouseInformationSection(navController)

                    Spacer(modifier = Modifier.height(20.dp))

                    DynamicFeatureSection(onFeatureClick)
                    Spacer(modifier = Modifier.height(32.dp))

                    Text(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth(),
                        text = "Data Sensor Green House",
                        textAlign = TextAlign.Center,
                        style = textTheme.bodyMedium
                    )

                    // Binding homeState to a local val lets each branch smart cast it, which a
                    // delegated property does not allow; Success then exposes data and Error
                    // exposes message.
                    when (val state = homeState) {
                        is ResultState.Loading -> {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .padding(16.dp)
                                    .align(Alignment.CenterHorizontally)
                            )
                        }
                        is ResultState.Success -> {
                            // Clears the pull indicator once a result is shown; the Error branch
                            // does the same.
                            isRefreshing = false
                            // If either level of data is null, nothing is drawn under the header.
                            // npk1 feeds bed 1 and npk2 feeds bed 2. A missing group or reading
                            // shows "-", so a null npk1 gives "-" for all three bed 1 values,
                            // while a reading of 12 is shown as "12".
                            val sensorData = state.data?.data
                            if (sensorData != null) {
                                BetDataComponent(
                                    onBetClick = {
                                        navController.navigate("detail-screen")
                                    },
                                    betNumber = 1,
                                    title = "Kabocha",
                                    nitrogen = "${sensorData.npk1?.soilnitrogen ?: "-"}",
                                    phosphorus = "${sensorData.npk1?.soilphosphorus ?: "-"}",
                                    potassium = "${sensorData.npk1?.soilpotassium ?: "-"}",
                                    painter = painterResource(R.drawable.kabocha)
                                )

                                // Both beds navigate to the same detail-screen route with no
                                // argument, so the destination cannot tell which bed was tapped.
                                BetDataComponent(
                                    onBetClick = {
                                        navController.navigate("detail-screen")
                                    },
                                    betNumber = 2,
                                    title = "Melon",
                                    nitrogen = "${sensorData.npk2?.soilnitrogen ?: "-"}",
                                    phosphorus = "${sensorData.npk2?.soilphosphorus ?: "-"}",
                                    potassium = "${sensorData.npk2?.soilpotassium ?: "-"}",
                                    painter = painterResource(R.drawable.melon)
                                )
                            }
                        }
                        is ResultState.Error -> {
                            isRefreshing = false
                            // Replaces only the readings; the header text above stays visible with
                            // the error message from the state.
                            DefaultErrorComponent(
                                modifier = Modifier.padding(vertical = 20.dp),
                                label = "Oops!",
                                message = state.message
                            )
                        }
                        else -> {}
                    }
                }
            }
            // Sits inside Scaffold but outside the pull box, so it does not scroll with the
            // content; dismissing it only asks the view model to hide it through
            // setDialogVisibility(false).
            DownloadProgressDialog(
                showDialog = showProgressDialog,
                message = progressMessage,
                percent = progressPercent,
                onDismiss = { dynamicModuleViewModel.setDialogVisibility(false) }
            )
        }
    }
}

/**
 * Draws one bed: a header row with the bed number and crop title, then a tappable card with the
 * three nutrient readings and a crop image. The modifier parameter affects only the outer column.
 */
@Composable
internal fun BetDataComponent(
    modifier: Modifier = Modifier,
    onBetClick: () -> Unit,
    betNumber: Int,
    title: String,
    nitrogen: String,
    phosphorus: String,
    potassium: String,
    painter: Painter,
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp, vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = "Bet $betNumber")
            Text(
                text = title,
                color = MainGreen
            )
        }

        Spacer(modifier = Modifier.height(4.dp))
        // Order matters here: clip comes before background so the fill is rounded, and clickable
        // comes before padding so the whole card, padding included, takes taps and its ripple
        // stays inside the clip.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainer)
                .border(
                    width = 1.dp,
                    color = MainGreen.copy(alpha = 0.4F),
                    shape = RoundedCornerShape(16.dp)
                )
                .clickable { onBetClick() }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SensorDataItem(
                symbol = "N",
                label = "Nitrogen",
                value = nitrogen,
            )
            SensorDataItem(
                symbol = "P",
                label = "Phosphor",
                value = phosphorus,
            )
            SensorDataItem(
                symbol = "K",
                label = "Potassium",
                value = potassium,
            )
            // Fixed at 60 by 60 dp so that SpaceBetween spreads the three readings evenly whatever
            // size the drawable has.
            Image(
                painter = painter,
                contentDescription = "Commodity",
                modifier = Modifier
                    .height(60.dp)
                    .width(60.dp)
            )
        }
    }
}

/**
 * Stacks symbol, label and value in a centred column. The defaults "-" and "0" apply only when a
 * caller leaves those arguments out; each call in this file passes all three.
 */
@Composable
private fun SensorDataItem(
    symbol: String = "-",
    label: String,
    value: String = "0",
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = symbol,
            color = MainGreen,
            style = textTheme.headlineMedium,
        )
        Text(
            text = label,
            color = LightGrey,
            style = textTheme.bodySmall,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = value,
            style = textTheme.headlineSmall
        )
    }
}

/**
 * Each button sends its own fixed key string to onFeatureClick, and the caller maps keys to
 * features. The newline in each title splits the label over two lines.
 */
@Composable
fun DynamicFeatureSection(
    onFeatureClick: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        MenuItemButton(
            title = "Kontrol\nAktuator",
            painter = painterResource(R.drawable.control_actuator_icon),
            onMenuClick = { onFeatureClick("control_feature") }
        )

        MenuItemButton(
            title = "Resep\nPertumbuhan",
            painter = painterResource(R.drawable.growth_recipe_icon),
            onMenuClick = { onFeatureClick("growth_recipe_feature") }
        )

        MenuItemButton(
            title = "Harga\nKomoditas",
            painter = painterResource(R.drawable.commodity_price_prediction_icon),
            onMenuClick = { onFeatureClick("commodity_price_prediction_feature") }
        )

        MenuItemButton(
            title = "Deteksi\nPenyakit",
            painter = painterResource(R.drawable.plant_disease_detection_icon),
            onMenuClick = { onFeatureClick("plant_disease_detection_feature") }
        )
    }
}

/**
 * Emits two Rows without a wrapper, so they stack vertically only because HomeScreen calls this
 * inside a Column.
 */
@Composable
fun GreenHouseInformationSection(navController: NavController) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        IconButton(
            onClick = {
                navController.navigate("profile") {
                    // Pops any existing profile entry, and the entries above it, before pushing a
                    // new one, so repeated taps leave a single profile screen on the back stack.
                    popUpTo("profile") { inclusive = true }
                }
            },
            modifier = Modifier.align(alignment = Alignment.CenterVertically)
        ) {
            Icon(Icons.Default.AccountCircle, contentDescription = "Profile", tint = MainGreen)
        }
    }

    Row(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1F) gives the text column all the width left after the 24 dp spacer and the 90 dp
        // image, so a long address is cut to one line with an ellipsis instead of pushing the
        // image off.
        Column(
            modifier = Modifier.weight(1F),
            horizontalAlignment = Alignment.Start
        ) {
            // These texts are fixed strings; none of them come from homeState or any view model.
            Text(
                text = "2 Komoditas",
                color = MainGreen,
                style = textTheme.bodyMedium
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = "Greenhouse Contoh",
                style = textTheme.bodyLarge
            )
            Text(
                text = "Jalan Contoh No. 1, Contoh, 00000 ",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textTheme.bodyMedium
            )
        }
        Spacer(
            modifier = Modifier.width(24.dp)
        )
        Image(
            painter = painterResource(R.drawable.green_house_image),
            contentDescription = "profile",
            modifier = Modifier
                .size(90.dp)
                .clip(RoundedCornerShape(10.dp)),
        )
    }
}
