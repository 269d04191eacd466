/*
 * Language choices; PreferencesManager stores each by its ordinal position.
 */
package com.garvolix.preferences

enum class AppLanguage { ARABIC, ENGLISH, SYSTEM }
