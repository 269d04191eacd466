/*
 * Returns a MatchItem's date as a nullable Comparable key for ordering.
 */
package com.garvolix.ui.screens

internal object DateSelector : (MatchItem) -> Comparable<*>? {
    override operator fun invoke(match: MatchItem): Comparable<*>? {
        return match.date
    }
}
