/*
 * Immutable pairing of live streams with live categories, built by GetLiveChannelsUseCase.
 */
package com.garvolix.domain.usecase

import com.garvolix.model.Category
import com.garvolix.model.LiveStream

data class LiveChannelsData(
    val channels: List<LiveStream>,
    val categories: List<Category>
)
