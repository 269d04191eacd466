/*
 * Singleton function object that returns a match's priority as a comparable key.
 */
package com.garvolix.ui.screens

internal object MatchPrioritySelector : (MatchItem) -> Comparable<*> {
    override fun invoke(match: MatchItem): Comparable<*> = match.priority
}
