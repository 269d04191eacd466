/*
 * Groups a list of matches with their update time, kept as a string.
 */
package com.garvolix.ui.screens

data class MatchFeed(
    val updatedAt: String,
    val matches: List<MatchItem>
)
