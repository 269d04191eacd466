/*
 * Loads series and then series categories, and pairs them positionally in SeriesData, series
 * first.
 */
package com.garvolix.domain.usecase

import com.garvolix.core.util.Result
import com.garvolix.domain.repository.XtreamRepository
import javax.inject.Inject

class GetSeriesUseCase @Inject constructor(
    private val repository: XtreamRepository
) {
    suspend operator fun invoke(): Result<SeriesData> {
        val seriesResult = repository.getSeries()
        // A failed series call returns at once, unchanged, without requesting categories. A
        // categories error is passed through the same way.
        if (seriesResult is Result.Error) return seriesResult

        val categoriesResult = repository.getSeriesCategories()
        if (categoriesResult is Result.Error) return categoriesResult

        return Result.Success(
            SeriesData(
                (seriesResult as Result.Success).data,
                (categoriesResult as Result.Success).data
            )
        )
    }
}
