/*
 * Returns a MatchItem's id to use as its key in item lookups.
 */
package com.garvolix.ui.screens

internal object MatchIdKey : (MatchItem) -> Any? {
    override operator fun invoke(match: MatchItem): Any? {
        return match.id
    }
}
