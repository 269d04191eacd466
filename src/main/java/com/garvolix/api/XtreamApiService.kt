/*
 * Retrofit description of the server's player API. Every call sends the username and password as
 * query parameters. All calls except login also fix an action in the path's query string. Each
 * function is suspend, and Gson turns the JSON reply into the declared model type.
 */
package com.garvolix.api

import com.garvolix.model.Category
import com.garvolix.model.EpgResponse
import com.garvolix.model.LiveStream
import com.garvolix.model.LoginResponse
import com.garvolix.model.SeriesInfo
import com.garvolix.model.VodStream
import retrofit2.http.GET
import retrofit2.http.Query

/** Xtream-Codes player API: every call is player_api.php with the account and an action. */
interface XtreamApiService {
    /**
     * Login is the only call without an action. Its reply is mapped to LoginResponse.
     */
    @GET("player_api.php")
    suspend fun login(@Query("username") username: String, @Query("password") password: String): LoginResponse

    @GET("player_api.php?action=get_live_categories")
    suspend fun getLiveCategories(@Query("username") username: String, @Query("password") password: String): List<Category>

    /**
     * Returns every live stream of the account in one list; LiveStream.categoryId links each
     * stream to a category from getLiveCategories.
     */
    @GET("player_api.php?action=get_live_streams")
    suspend fun getLiveStreams(@Query("username") username: String, @Query("password") password: String): List<LiveStream>

    @GET("player_api.php?action=get_vod_categories")
    suspend fun getVodCategories(@Query("username") username: String, @Query("password") password: String): List<Category>

    @GET("player_api.php?action=get_vod_streams")
    suspend fun getVodStreams(@Query("username") username: String, @Query("password") password: String): List<VodStream>

    @GET("player_api.php?action=get_series_categories")
    suspend fun getSeriesCategories(@Query("username") username: String, @Query("password") password: String): List<Category>

    @GET("player_api.php?action=get_series")
    suspend fun getSeries(@Query("username") username: String, @Query("password") password: String): List<SeriesInfo>

    /**
     * Sends stream_id and limit alongside the account and parses the reply into EpgResponse, whose
     * listings default to empty.
     */
    @GET("player_api.php?action=get_short_epg")
    suspend fun getShortEpg(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("stream_id") streamId: Int,
        @Query("limit") limit: Int,
    ): EpgResponse
}
