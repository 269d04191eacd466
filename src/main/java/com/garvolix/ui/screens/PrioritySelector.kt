/*
 * Returns a MatchItem's priority as a nullable Comparable ordering key.
 */
package com.garvolix.ui.screens

internal object PrioritySelector : (MatchItem) -> Comparable<*>? {
    override operator fun invoke(match: MatchItem): Comparable<*>? {
        return match.priority
    }
}
