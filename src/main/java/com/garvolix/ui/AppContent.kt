/*
 * Builds the app's root UI. It loads theme, language and subtitle size from PreferencesManager
 * into Compose state, fetches remote config once, and wraps a screen switcher in the theme plus
 * providers for strings and layout direction. Navigation is one saveable Screen value: Splash
 * leads to Login or Home, Home leads to Player or Login, and Player returns to Home. Screens
 * change that value only through the callbacks passed to them. Settings callbacks update state and
 * write to prefs, so a change shows at once and is kept, and a remote notice dialog can cover any
 * screen until dismissed.
 */
package com.garvolix.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import com.garvolix.preferences.AppLanguage
import com.garvolix.preferences.PreferencesManager
import com.garvolix.ui.navigation.Screen
import com.garvolix.ui.screens.HomeScreen
import com.garvolix.ui.screens.LoginScreen
import com.garvolix.ui.screens.PlayerScreen
import com.garvolix.ui.screens.SplashScreen
import com.garvolix.ui.theme.LocalAppStrings
import com.garvolix.ui.theme.XStreamTheme
import com.garvolix.ui.theme.arabicStrings
import com.garvolix.ui.theme.englishStrings
import com.garvolix.ui.viewmodel.LoginViewModel
import com.garvolix.utils.RemoteConfig
import com.garvolix.utils.RemoteConfigManager
import com.garvolix.utils.DeviceLogReporter
import java.util.Locale

@Composable
fun AppContent() {
    val context = LocalContext.current
    // remember keeps one PreferencesManager across recompositions, and the three reads below run
    // only on first composition, so later changes reach the UI through the state variables, not
    // through prefs.
    val prefs = remember { PreferencesManager(context) }
    var themeMode by remember { mutableStateOf(prefs.getThemeMode()) }
    var language by remember { mutableStateOf(prefs.getLanguage()) }
    var subtitleSize by remember { mutableStateOf(prefs.getSubtitleSize()) }
    // Starts from a default-constructed RemoteConfig, so anything read from it before the fetch
    // finishes uses those defaults.
    var remoteConfig by remember { mutableStateOf(RemoteConfig()) }
    // Saveable, so a dismissed notice stays dismissed across activity recreation, but the flag is
    // never written to prefs.
    var noticeDismissed by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // Fetch remote config once when the content first enters composition
        remoteConfig = RemoteConfigManager.fetch()
        // The reporter gets its URL only after the fetch returns, and keeps whatever value it had
        // until then.
        DeviceLogReporter.errorLogUrl = remoteConfig.errorLogUrl
    }

    val strings = when (language) {
        // SYSTEM compares only the device locale's language code, so any language other than "ar"
        // falls back to English.
        AppLanguage.SYSTEM  -> if (Locale.getDefault().language == "ar") arabicStrings else englishStrings
        AppLanguage.ARABIC  -> arabicStrings
        AppLanguage.ENGLISH -> englishStrings
    }
    // The layout direction follows the string table chosen above: Arabic is right-to-left.
    val layoutDirection = if (strings == arabicStrings) LayoutDirection.Rtl else LayoutDirection.Ltr

    XStreamTheme(themeMode = themeMode) {
        CompositionLocalProvider(
            LocalAppStrings provides strings,
            LocalLayoutDirection provides layoutDirection
        ) {
            Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                // One LoginViewModel, shared by the splash decision, LoginScreen and HomeScreen,
                // so login and logout act on the same instance.
                val loginViewModel: LoginViewModel = hiltViewModel()

                // Saveable state keeps the current screen, including a Player's stream arguments,
                // when the activity is recreated.
                var currentScreen by rememberSaveable { mutableStateOf<Screen>(Screen.Splash) }

                when (val screen = currentScreen) {
                    is Screen.Splash -> {
                        SplashScreen(
                            onFinished = {
                                currentScreen = if (loginViewModel.isLoggedIn()) Screen.Home else Screen.Login
                            }
                        )
                    }
                    is Screen.Login -> {
                        LoginScreen(
                            viewModel = loginViewModel,
                            onLoginSuccess = { currentScreen = Screen.Home }
                        )
                    }
                    is Screen.Home -> {
                        HomeScreen(
                            onPlay = { streamUrl: String, channelName: String, streamId: Int, live: Boolean ->
                                currentScreen = Screen.Player(streamUrl, channelName, streamId, live)
                            },
                            onLogout = {
                                loginViewModel.logout()
                                currentScreen = Screen.Login
                            },
                            themeMode = themeMode,
                            language = language,
                            subtitleSize = subtitleSize,
                            onThemeChange = { themeMode = it; prefs.setThemeMode(it) },
                            onLanguageChange = { language = it; prefs.setLanguage(it) },
                            onSubtitleSizeChange = { subtitleSize = it; prefs.setSubtitleSize(it) },
                            loginViewModel = loginViewModel,
                            remoteConfig = remoteConfig
                        )
                    }
                    is Screen.Player -> {
                        // The when binds screen, so its Player fields are read directly, while
                        // subtitleSize comes from the shared state that Home can change.
                        PlayerScreen(
                            streamUrl = screen.streamUrl,
                            channelName = screen.channelName,
                            streamId = screen.streamId,
                            isLive = screen.isLive,
                            subtitleSize = subtitleSize,
                            onBack = { currentScreen = Screen.Home }
                        )
                    }
                    else -> {}
                }

                // All three conditions must hold. For example, an enabled notice with a blank
                // message shows nothing.
                if (remoteConfig.noticeEnabled && remoteConfig.noticeMessage.isNotBlank() && !noticeDismissed) {
                    // Both an outside dismiss and the button set the same flag, which hides the
                    // dialog for the rest of this saved state.
                    AlertDialog(
                        onDismissRequest = { noticeDismissed = true },
                        title = {
                            Text(remoteConfig.noticeTitle.ifBlank { "تنبيه" })
                        },
                        text = {
                            Text(remoteConfig.noticeMessage)
                        },
                        confirmButton = {
                            TextButton(
                                onClick = { noticeDismissed = true },
                                content = AppContentSingletons.okButtonLabel
                            )
                        }
                    )
                }
            }
        }
    }
}
