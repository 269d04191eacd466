/*
 * Loads live streams and then live categories, and bundles both into LiveChannelsData.
 */
package com.garvolix.domain.usecase

import com.garvolix.core.util.Result
import com.garvolix.domain.repository.XtreamRepository
import javax.inject.Inject

class GetLiveChannelsUseCase @Inject constructor(
    private val repository: XtreamRepository
) {
    suspend operator fun invoke(): Result<LiveChannelsData> {
        val streamsResult = repository.getLiveStreams()
        // The first error is returned unchanged, so categories are requested only after the
        // streams call did not fail.
        if (streamsResult is Result.Error) return streamsResult

        val categoriesResult = repository.getLiveCategories()
        if (categoriesResult is Result.Error) return categoriesResult

        return Result.Success(
            LiveChannelsData(
                channels = (streamsResult as Result.Success).data,
                categories = (categoriesResult as Result.Success).data
            )
        )
    }
}
