/*
 * Builds the HTTP stack once: a default OkHttpClient, a Retrofit instance that uses it and decodes
 * JSON with Gson, and the ApiService created from that Retrofit.
 */
package com.evtatia.agrilinkvocpro.di

import com.evtatia.agrilinkvocpro.data.network.ApiService
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    single {
        OkHttpClient.Builder().build()
    }

    single {
        Retrofit.Builder()
            .baseUrl("https://api.example:3042/")
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    single {
        get<Retrofit>().create(ApiService::class.java)
    }
}
