/*
 * Turns a username and password into a login call that sends the credentials twice: as a Basic
 * Authorization header and as the request body.
 */
package com.evtatia.agrilinkvocpro.data.repository

import com.evtatia.agrilinkvocpro.data.model.LoginResponse
import com.evtatia.agrilinkvocpro.data.network.ApiService
import com.evtatia.agrilinkvocpro.data.network.LoginRequest
import okhttp3.Credentials
import retrofit2.Response

class AuthRepository(private val apiService: ApiService) {

    suspend fun login(username: String, password: String): Response<LoginResponse> {
        // Credentials.basic Base64-encodes username:password behind the Basic prefix.
        val credential = Credentials.basic(username, password)
        val loginRequest = LoginRequest(username, password)
        return apiService.login(credential, loginRequest)
    }
}
