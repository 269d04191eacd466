/*
 * Loads VOD streams and then VOD categories, and pairs them positionally in VodData, streams
 * first.
 */
package com.garvolix.domain.usecase

import com.garvolix.core.util.Result
import com.garvolix.domain.repository.XtreamRepository
import javax.inject.Inject

class GetVodUseCase @Inject constructor(
    private val repository: XtreamRepository
) {
    suspend operator fun invoke(): Result<VodData> {
        val streamsResult = repository.getVodStreams()
        // A failed streams call returns at once, unchanged, so categories are fetched only after
        // it. A categories error is passed through the same way.
        if (streamsResult is Result.Error) return streamsResult

        val categoriesResult = repository.getVodCategories()
        if (categoriesResult is Result.Error) return categoriesResult

        return Result.Success(
            VodData(
                (streamsResult as Result.Success).data,
                (categoriesResult as Result.Success).data
            )
        )
    }
}
