/*
 * Shows a bottom navigation bar whose tabs come from the remote config, and composes the screen
 * for whichever tab is selected. The selected tab is saved state; the tab list is rebuilt from the
 * remote config and corrects the selection whenever it changes. Each child screen reports plays
 * through a three-argument callback, and this screen adds the isLive flag before passing it to
 * onPlay. Grid scroll states are created here, so each tab's scroll position survives switching to
 * another tab and back.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvolix.preferences.AppLanguage
import com.garvolix.preferences.SubtitleSize
import com.garvolix.preferences.ThemeMode
import com.garvolix.ui.theme.AppStrings
import com.garvolix.ui.theme.LocalAppStrings
import com.garvolix.ui.viewmodel.LoginViewModel
import com.garvolix.utils.RemoteConfig

@Composable
fun HomeScreen(
    onPlay           : (url: String, title: String, id: Int, isLive: Boolean) -> Unit,
    onLogout         : () -> Unit,
    themeMode        : ThemeMode,
    language         : AppLanguage,
    subtitleSize     : SubtitleSize,
    onThemeChange    : (ThemeMode) -> Unit,
    onLanguageChange : (AppLanguage) -> Unit,
    onSubtitleSizeChange: (SubtitleSize) -> Unit,
    loginViewModel   : LoginViewModel,
    remoteConfig     : RemoteConfig
) {
    val strings = LocalAppStrings.current
    // rememberSaveable keeps the chosen tab across configuration changes, so a restored value may
    // name a tab that is no longer visible; the effect below corrects that.
    var selectedTab by rememberSaveable { mutableStateOf(Tab.LIVE) }

    // Only show tabs enabled in the remote config; fall back to LIVE if none are
    val visibleTabs = remember(remoteConfig) {
        // The order of the adds fixes the order of the bar items: with every flag on, the bar
        // reads LIVE, MATCHES, MOVIES, SERIES, FAVORITES, SETTINGS. Because ifEmpty substitutes
        // LIVE, the list is never empty, so first() in the effect cannot throw.
        buildList {
            if (remoteConfig.liveEnabled)      add(Tab.LIVE)
            if (remoteConfig.matchesEnabled)   add(Tab.MATCHES)
            if (remoteConfig.moviesEnabled)    add(Tab.MOVIES)
            if (remoteConfig.seriesEnabled)    add(Tab.SERIES)
            if (remoteConfig.favoritesEnabled) add(Tab.FAVORITES)
            if (remoteConfig.settingsEnabled)  add(Tab.SETTINGS)
        }.ifEmpty { listOf(Tab.LIVE) }
    }

    // If the currently selected tab gets disabled, jump to the first visible one
    LaunchedEffect(visibleTabs) {
        // Runs on first composition too. Example: SETTINGS was saved as selected, and the config
        // now enables only MOVIES and SERIES, so the selection becomes MOVIES.
        if (selectedTab !in visibleTabs) selectedTab = visibleTabs.first()
    }

    // Hoisted above the when so each state outlives its screen leaving composition; MATCHES and
    // SETTINGS get no grid state.
    val liveGridState      = rememberLazyGridState()
    val moviesGridState    = rememberLazyGridState()
    val seriesGridState    = rememberLazyGridState()
    val favoritesGridState = rememberLazyGridState()

    Scaffold(
        bottomBar = {
            NavigationBar(
                containerColor = MaterialTheme.colorScheme.surface,
                tonalElevation = 8.dp
            ) {
                // One item per visible tab, in list order; clicking only sets selectedTab, and the
                // when below swaps the content.
                visibleTabs.forEach { tab ->
                    val selected = selectedTab == tab
                    NavigationBarItem(
                        selected        = selected,
                        onClick         = { selectedTab = tab },
                        icon            = { TabIcon(tab, selectedTab == tab) },
                        label           = { Text(tabLabel(tab, strings), maxLines = 1) },
                        colors          = navItemColors()
                    )
                }
            }
        }
    ) { innerPadding ->
        Box(Modifier.fillMaxSize().padding(innerPadding)) {
            // Only the selected tab's screen is composed. The isLive flag is true for LIVE,
            // MATCHES and FAVORITES and false for MOVIES and SERIES.
            when (selectedTab) {
                Tab.LIVE -> MainScreen(
                    gridState  = liveGridState,
                    onPlay     = { url, title, id -> onPlay(url, title, id, true) }
                )
                Tab.MOVIES -> MoviesScreen(
                    gridState  = moviesGridState,
                    onPlay     = { url, title, id -> onPlay(url, title, id, false) }
                )
                Tab.SERIES -> SeriesScreen(
                    gridState  = seriesGridState,
                    onPlay     = { url, title, id -> onPlay(url, title, id, false) }
                )
                Tab.MATCHES -> MatchesScreen(
                    matchesUrl = remoteConfig.matchesUrl,
                    onChannelClick = { url, title, id -> onPlay(url, title, id, true) }
                )
                // Every favorites play is reported with isLive true, whatever the item is.
                Tab.FAVORITES -> FavoritesScreen(
                    gridState  = favoritesGridState,
                    onPlay     = { url, title, id -> onPlay(url, title, id, true) }
                )
                // Preferences and their change callbacks are forwarded unchanged; this screen
                // keeps no copy of them.
                Tab.SETTINGS -> SettingsScreen(
                    loginViewModel       = loginViewModel,
                    themeMode            = themeMode,
                    language             = language,
                    subtitleSize         = subtitleSize,
                    onThemeChange        = onThemeChange,
                    onLanguageChange     = onLanguageChange,
                    onSubtitleSizeChange = onSubtitleSizeChange,
                    onLogout             = onLogout
                )
            }
        }
    }
}

/**
 * Icons have a null content description; the label text in the same item names the tab. Favorites
 * switches between filled and outlined with the selection.
 */
@Composable
private fun TabIcon(tab: Tab, selected: Boolean) {
    when (tab) {
        Tab.LIVE      -> Icon(Icons.Filled.LiveTv,       null)
        Tab.MOVIES    -> Icon(Icons.Filled.Movie,        null)
        Tab.SERIES    -> Icon(Icons.Filled.VideoLibrary, null)
        Tab.FAVORITES -> Icon(if (selected) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, null)
        Tab.SETTINGS  -> Icon(Icons.Filled.Settings,     null)
        Tab.MATCHES   -> Icon(Icons.Filled.SportsSoccer, null)
    }
}

/**
 * Each label comes from the current strings, except MATCHES, which uses a fixed literal, so that
 * label does not change with the language setting.
 */
private fun tabLabel(tab: Tab, strings: AppStrings) = when (tab) {
    Tab.LIVE      -> strings.liveTV
    Tab.MOVIES    -> strings.movies
    Tab.SERIES    -> strings.series
    Tab.FAVORITES -> strings.favorites
    Tab.SETTINGS  -> strings.settings
    Tab.MATCHES   -> "المباريات"
}

/**
 * Must be composable because it reads MaterialTheme; the selection indicator is the primary colour
 * at 12% alpha.
 */
@Composable
private fun navItemColors() = NavigationBarItemDefaults.colors(
    selectedIconColor       = MaterialTheme.colorScheme.primary,
    selectedTextColor       = MaterialTheme.colorScheme.primary,
    indicatorColor          = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
    unselectedIconColor     = MaterialTheme.colorScheme.onSurfaceVariant,
    unselectedTextColor     = MaterialTheme.colorScheme.onSurfaceVariant
)
