/*
 * Fetches the short programme guide for one stream and reduces it to the first two listings,
 * keeping the Result shape.
 */
package com.garvolix.domain.usecase

import com.garvolix.core.util.Result
import com.garvolix.domain.repository.XtreamRepository
import com.garvolix.model.EpgListing
import javax.inject.Inject

class GetEpgUseCase @Inject constructor(
    private val repository: XtreamRepository
) {
    suspend operator fun invoke(streamId: Int): Result<Pair<EpgListing?, EpgListing?>> {
        // This uses the default limit. With one listing the pair is (listing, null), and with none
        // it is (null, null). An error keeps its message and cause.
        return when (val result = repository.getShortEpg(streamId)) {
            is Result.Success -> Result.Success(
                Pair(
                    result.data.epgListings.firstOrNull(),
                    result.data.epgListings.getOrNull(1)
                )
            )
            is Result.Error -> Result.Error(result.message, result.cause)
            is Result.Loading -> Result.Loading
        }
    }
}
