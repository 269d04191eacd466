/*
 * Wraps content in MaterialTheme using one of two fixed colour schemes, chosen from the ThemeMode
 * preference. Roles not listed in a scheme keep the defaults of darkColorScheme or
 * lightColorScheme.
 */
package com.garvolix.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garvolix.preferences.ThemeMode

private val DarkColors = darkColorScheme(
    primary = Color(0xFF4FC3F7),
    onPrimary = Color(0xFF00293A),
    primaryContainer = Color(0xFF004D67),
    onPrimaryContainer = Color(0xFFC5E7FF),
    background = Color(0xFF0F1419),
    onBackground = Color(0xFFE1E3E8),
    surface = Color(0xFF171D23),
    onSurface = Color(0xFFE1E3E8),
    surfaceVariant = Color(0xFF263039),
    onSurfaceVariant = Color(0xFFBFC8D0),
)

private val LightColors = lightColorScheme(
    primary = Color(0xFF00658A),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFC5E7FF),
    onPrimaryContainer = Color(0xFF001E2C),
    background = Color(0xFFF8F9FC),
    onBackground = Color(0xFF191C1E),
    surface = Color.White,
    onSurface = Color(0xFF191C1E),
    surfaceVariant = Color(0xFFDCE3E9),
    onSurfaceVariant = Color(0xFF40484D),
)

@Composable
fun XStreamTheme(themeMode: ThemeMode, content: @Composable () -> Unit) {
    // SYSTEM follows the device setting through isSystemInDarkTheme, so switching system night
    // mode recomposes with the other scheme. For example, with SYSTEM and night mode on, dark is
    // true and DarkColors is used; DARK and LIGHT ignore the device entirely.
    val dark = when (themeMode) {
        ThemeMode.DARK -> true
        ThemeMode.LIGHT -> false
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
    }
    // No dynamic colour is used, so only these two schemes are ever applied.
    MaterialTheme(colorScheme = if (dark) DarkColors else LightColors, content = content)
}
