/*
 * Names the app's six top-level sections; declaration order fixes each constant's ordinal.
 */
package com.garvolix.ui.screens

enum class Tab { LIVE, MATCHES, MOVIES, SERIES, FAVORITES, SETTINGS }
