package com.evtatia.agrilinkvocpro.data.model

/**
 * The token on success; on a refusal the error body holds only the message.
 */
data class LoginResponse(
    val token: String? = null,
    val message: String? = null
)
