/*
 * Forwards a stream id to the preferences store's recently watched list and keeps no state of its
 * own.
 */
package com.garvolix.domain.usecase

import com.garvolix.data.preferences.AppPreferences
import javax.inject.Inject

class AddRecentlyWatchedUseCase @Inject constructor(
    private val prefs: AppPreferences
) {
    suspend operator fun invoke(streamId: Int) {
        prefs.addRecentlyWatched(streamId)
    }
}
