/*
 * Ordering key: the match status mapped through statusRank, not the raw status.
 */
package com.garvolix.ui.screens

internal object StatusRankSelector : (MatchItem) -> Comparable<*>? {
    override operator fun invoke(match: MatchItem): Comparable<*>? {
        return statusRank(match.status)
    }
}
