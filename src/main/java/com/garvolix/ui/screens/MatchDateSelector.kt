/*
 * Singleton function object that returns a match's date as a comparable key.
 */
package com.garvolix.ui.screens

internal object MatchDateSelector : (MatchItem) -> Comparable<*> {
    override fun invoke(match: MatchItem): Comparable<*> = match.date
}
