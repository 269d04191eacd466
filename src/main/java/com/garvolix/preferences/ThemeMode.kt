/*
 * Theme choices; PreferencesManager persists the ordinal, so order matters.
 */
package com.garvolix.preferences

enum class ThemeMode { DARK, LIGHT, SYSTEM }
