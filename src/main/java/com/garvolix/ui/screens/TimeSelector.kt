/*
 * Returns a MatchItem's time as a nullable Comparable ordering key.
 */
package com.garvolix.ui.screens

internal object TimeSelector : (MatchItem) -> Comparable<*>? {
    override operator fun invoke(match: MatchItem): Comparable<*>? {
        return match.time
    }
}
