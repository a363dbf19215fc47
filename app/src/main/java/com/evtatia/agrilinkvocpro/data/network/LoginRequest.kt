/*
 * Holds the username and password for one login attempt as a plain value type.
 */
package com.evtatia.agrilinkvocpro.data.network

data class LoginRequest(
    val username: String,
    val password: String
)
