/*
 * One match, with text fields for teams, league, date, time, status and score, plus channels, an
 * importance flag and a priority.
 */
package com.garvolix.ui.screens

data class MatchItem(
    val id: String,
    val league: String,
    val home: String,
    val away: String,
    val date: String,
    val time: String,
    val status: String,
    val score: String,
    val channels: List<String>,
    val important: Boolean,
    val priority: Int
)
