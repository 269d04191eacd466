/*
 * Shows the account details, language, theme and player text size choices, an about section and a
 * logout button. Username and server URL come from LoginViewModel flows. The three preference
 * values arrive as parameters with change callbacks, so this screen keeps no copy of them and
 * shows a new selection only once the caller passes the new value back. The only local state is
 * the server URL draft: editingUrl is null while no dialog is open and holds the text being edited
 * while one is.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garvolix.preferences.AppLanguage
import com.garvolix.preferences.SubtitleSize
import com.garvolix.preferences.ThemeMode
import com.garvolix.ui.theme.LocalAppStrings
import com.garvolix.ui.viewmodel.LoginViewModel

@Composable
fun SettingsScreen(
    loginViewModel: LoginViewModel,
    themeMode: ThemeMode,
    language: AppLanguage,
    subtitleSize: SubtitleSize,
    onThemeChange: (ThemeMode) -> Unit,
    onLanguageChange: (AppLanguage) -> Unit,
    onSubtitleSizeChange: (SubtitleSize) -> Unit,
    onLogout: () -> Unit,
) {
    val strings = LocalAppStrings.current
    val username by loginViewModel.username.collectAsState()
    val serverUrl by loginViewModel.serverUrl.collectAsState()
    // Plain remember, not rememberSaveable, so an open dialog and its draft are lost when the
    // activity is recreated.
    var editingUrl by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(strings.settingsTitle, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)

        SectionTitle(strings.account)
        Text("${strings.username}: $username")
        Text("${strings.serverUrl}: $serverUrl")
        // The draft starts as the current server URL; even an empty string opens the dialog,
        // because only null hides it.
        OutlinedButton(onClick = { editingUrl = serverUrl }) { Text(strings.changeServerUrl) }

        SectionTitle(strings.language)
        // The order of the pairs is the order of the chips; Choices highlights the chip whose
        // value equals language.
        Choices(
            listOf(AppLanguage.ARABIC to strings.languageArabic, AppLanguage.ENGLISH to strings.languageEnglish,
                AppLanguage.SYSTEM to strings.systemLanguage),
            language, onLanguageChange,
        )

        SectionTitle(strings.appearance)
        Choices(listOf(ThemeMode.DARK to strings.dark, ThemeMode.LIGHT to strings.light, ThemeMode.SYSTEM to strings.system),
            themeMode, onThemeChange)

        SectionTitle(strings.playerTextSize)
        Choices(listOf(SubtitleSize.SMALL to strings.small, SubtitleSize.MEDIUM to strings.medium, SubtitleSize.LARGE to strings.large),
            subtitleSize, onSubtitleSizeChange)

        SectionTitle(strings.about)
        Text(strings.iptvPlayer)
        Text("${strings.appVersion}: 1.4.4")

        HorizontalDivider()
        // The button only calls onLogout; the caller decides what logging out does.
        Button(
            onClick = onLogout,
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            modifier = Modifier.fillMaxWidth(),
        ) { Text(strings.logout) }
    }

    // Each keystroke stores the new text in editingUrl, which recomposes the dialog with the
    // updated url. Save passes the draft as typed, since changeServerUrl trims whitespace and
    // trailing slashes itself. Cancel or a tap outside sets editingUrl back to null and discards
    // the draft.
    editingUrl?.let { url ->
        AlertDialog(
            onDismissRequest = { editingUrl = null },
            title = { Text(strings.changeServerUrl) },
            text = {
                OutlinedTextField(value = url, onValueChange = { editingUrl = it }, label = { Text(strings.serverUrlLabel) }, singleLine = true)
            },
            confirmButton = {
                TextButton(onClick = { loginViewModel.changeServerUrl(url); editingUrl = null }) { Text(strings.save) }
            },
            dismissButton = {
                TextButton(onClick = { editingUrl = null }) { Text(strings.cancel) }
            },
        )
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(text, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
}

/**
 * Selection is decided by ==, so no chip is highlighted when selected matches no option, and every
 * option equal to it is highlighted. Tapping an already selected chip still calls onSelect with
 * the same value.
 */
@Composable
private fun <T> Choices(options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { (value, label) ->
            FilterChip(selected = value == selected, onClick = { onSelect(value) }, label = { Text(label) })
        }
    }
}
