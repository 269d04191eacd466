/*
 * Declares the data contract the use cases depend on. Suspend calls return Result wrappers for
 * login, live, VOD and series lists with their categories, and a short programme guide. Two plain,
 * non-suspending functions build playback URLs from a stream id.
 */
package com.garvolix.domain.repository

import com.garvolix.core.util.Result
import com.garvolix.model.Category
import com.garvolix.model.EpgResponse
import com.garvolix.model.LiveStream
import com.garvolix.model.SeriesInfo
import com.garvolix.model.VodStream

interface XtreamRepository {
    suspend fun login(serverUrl: String, username: String, password: String): Result<Boolean>
    suspend fun getLiveCategories(): Result<List<Category>>
    suspend fun getLiveStreams(): Result<List<LiveStream>>
    suspend fun getVodCategories(): Result<List<Category>>
    suspend fun getVodStreams(): Result<List<VodStream>>
    suspend fun getSeriesCategories(): Result<List<Category>>
    suspend fun getSeries(): Result<List<SeriesInfo>>
    /**
     * The limit defaults to 2, and GetEpgUseCase relies on that default by reading only the first
     * two listings.
     */
    suspend fun getShortEpg(streamId: Int, limit: Int = 2): Result<EpgResponse>
    fun buildLiveStreamUrl(streamId: Int): String
    fun buildVodStreamUrl(streamId: Int, ext: String): String
}
