/*
 * Keeps the logged-in session, a token and a username, in private shared preferences, so it
 * persists across app restarts.
 */
package com.evtatia.agrilinkvocpro.data

import android.content.Context

class UserPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    fun saveSession(token: String, username: String) {
        // Both keys go into one edit, so they change together. apply writes to disk in the
        // background.
        preferences.edit().putString(TOKEN, token).putString(USERNAME, username).apply()
    }

    fun getToken(): String? = preferences.getString(TOKEN, null)

    fun getUsername(): String? = preferences.getString(USERNAME, null)

    private companion object {
        const val TOKEN = "token"
        const val USERNAME = "username"
    }
}
