/*
 * Subtitle sizes; PreferencesManager persists the ordinal, so order matters.
 */
package com.garvolix.preferences

enum class SubtitleSize { SMALL, MEDIUM, LARGE }
