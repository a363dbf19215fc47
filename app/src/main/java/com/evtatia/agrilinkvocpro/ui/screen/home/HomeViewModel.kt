/*
 * Fetches the latest sensor data and exposes it as a ResultState. Loading is set synchronously,
 * then the request runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.evtatia.agrilinkvocpro.ui.screen.home

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.data.model.SensorDataResponse
import com.evtatia.agrilinkvocpro.data.repository.SensorDataRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HomeViewModel(
    private val sensorDataRepository: SensorDataRepository,
    private val userPreferences: UserPreferences
) : ViewModel() {
    private val _homeState = MutableStateFlow<ResultState<SensorDataResponse?>>(ResultState.Loading)
    val homeState: StateFlow<ResultState<SensorDataResponse?>> = _homeState

    /**
     * The first fetch starts as soon as the view model is created, so the first collector already
     * sees Loading or a result.
     */
    init {
        getGreenHouseData()
    }

    fun getGreenHouseData() {
        _homeState.value = ResultState.Loading
        viewModelScope.launch {
            _homeState.value = try {
                val response = sensorDataRepository.getLatestSensorData("Bearer ${userPreferences.getToken()}")
                // A successful response can still carry a null body, which is why Success holds a
                // nullable value.
                if (response.isSuccessful) {
                    ResultState.Success(response.body())
                } else {
                    // The error text is the status code followed by the error body text, or the
                    // code alone when there is no body.
                    ResultState.Error("${response.code()} ${response.errorBody()?.string().orEmpty()}")
                }
            } catch (e: Exception) {
                ResultState.Error(e.message ?: e.toString())
            }
        }
    }

    fun printUserToken() {
        Log.d("HomeViewModel", "User token: ${userPreferences.getToken()}")
    }
}
