/*
 * Singleton function object that returns a match's time as a comparable key.
 */
package com.garvolix.ui.screens

internal object MatchTimeSelector : (MatchItem) -> Comparable<*> {
    override fun invoke(match: MatchItem): Comparable<*> = match.time
}
