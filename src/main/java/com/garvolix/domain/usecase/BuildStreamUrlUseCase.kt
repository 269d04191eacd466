/*
 * A thin wrapper that passes stream ids, and the VOD file extension, straight to the repository's
 * URL builders without suspending.
 */
package com.garvolix.domain.usecase

import com.garvolix.domain.repository.XtreamRepository
import javax.inject.Inject

class BuildStreamUrlUseCase @Inject constructor(
    private val repository: XtreamRepository
) {
    fun live(streamId: Int): String = repository.buildLiveStreamUrl(streamId)
    fun vod(streamId: Int, ext: String): String =
        repository.buildVodStreamUrl(streamId, ext)
}
