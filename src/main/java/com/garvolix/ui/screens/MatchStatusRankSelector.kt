/*
 * Returns statusRank of a match's status as the comparable key, not the raw status.
 */
package com.garvolix.ui.screens

internal object MatchStatusRankSelector : (MatchItem) -> Comparable<*> {
    override fun invoke(match: MatchItem): Comparable<*> = statusRank(match.status)
}
