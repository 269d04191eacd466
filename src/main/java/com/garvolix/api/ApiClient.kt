package com.garvolix.api

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Hands out one Retrofit service per server URL; the stored URL has no trailing slash. */
@Singleton
class ApiClient @Inject constructor() {
    private val services = ConcurrentHashMap<String, XtreamApiService>()

    fun getApiService(baseUrl: String): XtreamApiService {
        val url = baseUrl.trim().trimEnd('/') + "/"
        return services.getOrPut(url) {
            Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(XtreamApiService::class.java)
        }
    }
}
