/*
 * Performs a login through AuthRepository and publishes the outcome as loginState. On success the
 * token and username are saved before Success is published, so anything reacting to Success can
 * already read the session.
 */
package com.evtatia.agrilinkvocpro.ui.screen.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.data.model.LoginResponse
import com.evtatia.agrilinkvocpro.data.repository.AuthRepository
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LoginViewModel(
    private val authRepository: AuthRepository,
    private val userPreferences: UserPreferences
) : ViewModel() {
    /**
     * Null until the first attempt; Success holds the saved token.
     */
    private val _loginState = MutableStateFlow<ResultState<String>?>(null)
    val loginState: StateFlow<ResultState<String>?> = _loginState

    fun login(username: String, password: String) {
        _loginState.value = ResultState.Loading
        viewModelScope.launch {
            _loginState.value = try {
                val response = authRepository.login(username, password)
                val token = response.body()?.token
                // Both checks are needed: a successful status without a token still counts as a
                // failure and saves nothing.
                if (response.isSuccessful && token != null) {
                    userPreferences.saveSession(token, username)
                    ResultState.Success(token)
                } else {
                    // The server's refusal comes in the error body.
                    val refusal = response.errorBody()?.string()?.let {
                        // runCatching turns a body that is not valid JSON into null, so a
                        // malformed refusal falls back to the status text, for example Login gagal
                        // (401).
                        runCatching { Gson().fromJson(it, LoginResponse::class.java)?.message }.getOrNull()
                    }
                    ResultState.Error(refusal ?: "Login gagal (${response.code()})")
                }
            } catch (e: Exception) {
                // A network failure or anything else the call throws ends as Error; toString()
                // covers exceptions that have no message.
                ResultState.Error(e.message ?: e.toString())
            }
        }
    }
}
