/*
 * Covers the start flow and settings: first-run login, a refused password, a remembered login with
 * logout, the notice from the remote config, a tab turned off in the config, settings that apply
 * and persist, and a server URL changed to a second stub. Every test starts the app through the
 * shared helpers, and the Arabic strings are the language used until a test changes it. The last
 * test runs its own XtreamStub next to the rule's stub and saves the new URL through
 * LoginViewModel.
 */
package com.garvolix

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.assertIsSelected
import androidx.test.core.app.ApplicationProvider
import com.garvolix.preferences.AppLanguage
import com.garvolix.preferences.PreferencesManager
import com.garvolix.preferences.SubtitleSize
import com.garvolix.preferences.ThemeMode
import com.garvolix.stub.XtreamStub
import com.garvolix.ui.viewmodel.LoginViewModel
import java.nio.file.Files
import org.junit.Assert.assertEquals
import com.garvolix.ui.theme.arabicStrings
import com.garvolix.ui.theme.englishStrings
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class StartAndLoginTest {
    @get:Rule(order = 0) val server = StubServer()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val ar = arabicStrings

    @Test
    fun firstStartShowsLoginAndAGoodLoginReachesHomeWithItsTabs() {
        launchApp()
        compose.login(server.url)
        // Each label may appear more than once, for example as a tab and as a screen title, so the
        // first match is enough.
        listOf(ar.liveTV, "المباريات", ar.movies, ar.series, ar.favorites, ar.settings)
            .forEach { compose.onAllNodesWithText(it).onFirst().assertExists() }
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysOnLogin() {
        launchApp()
        // expectHome = false stops login from waiting for the home bar, which never appears after
        // a refused password.
        compose.login(server.url, password = "wrong", expectHome = false)
        compose.waitForText("اسم المستخدم أو كلمة المرور غير صحيحة")
        compose.onNodeWithText(ar.login).assertExists()
    }

    @Test
    fun aRememberedLoginStartsAtHomeAndLogoutReturnsToLogin() {
        val first = launchApp()
        // A remembered login lets the second launch skip the login screen.
        compose.login(server.url, remember = true)
        first.close()
        launchApp()
        compose.waitForText(ar.favorites)
        compose.openTab(ar.settings)
        compose.onNodeWithText(ar.logout).performScrollTo().performClick()
        // The remember-me label is on the login screen, so seeing it confirms that logout returned
        // there.
        compose.waitForText(ar.rememberMe)
    }

    @Test
    fun theConfigNoticeShowsAndDismisses() {
        launchApp()
        // The notice text comes from the stub's app_config.json.
        compose.waitForText("Local test server")
        compose.onNodeWithText("\u062d\u0633\u0646\u0627\u064b").performClick()
        compose.onNodeWithText("Local test server").assertDoesNotExist()
    }

    @Test
    fun aTabSwitchedOffInTheConfigIsNotInTheBar() {
        // Replaces the whole config, so this file alone decides which features are on. Movies is
        // off, and the matches feed still points at the stub.
        server.write("app_config.json", """{"features":{"movies":false},"matches_url":"{{base}}/matches.json"}""")
        launchApp()
        compose.login(server.url)
        // The movies label may linger until the new config applies, so the test waits for it to
        // go.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(ar.movies).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText(ar.series).assertExists()
    }

    @Test
    fun settingsChoicesApplyAtOnceAndAreSaved() {
        launchApp()
        compose.login(server.url)
        compose.openTab(ar.settings)
        compose.onNodeWithText(ar.light).performClick().assertIsSelected()
        compose.onNodeWithText(ar.large).performClick().assertIsSelected()
        // The system-language option applies whatever the runtime locale is. The test expects the
        // English strings to follow.
        compose.onNodeWithText(ar.systemLanguage).performClick()
        compose.waitForText(englishStrings.settingsTitle)
        val live = compose.onNodeWithText(englishStrings.liveTV).getUnclippedBoundsInRoot()
        val matches = compose.onNodeWithText("المباريات").getUnclippedBoundsInRoot()
        // In the English layout the live tab sits left of the matches tab, the opposite of the
        // right-to-left Arabic bar.
        assertTrue(live.left < matches.left)
        compose.onNodeWithText(englishStrings.languageArabic).performClick()
        // The first tap switches the UI to Arabic, so the English option is then found by its
        // Arabic label.
        compose.onNodeWithText(ar.languageEnglish).performClick()
        compose.onNodeWithText(englishStrings.languageEnglish).assertIsSelected()
        val prefs = PreferencesManager(ApplicationProvider.getApplicationContext())
        // All three choices must have been written to preferences as well as applied on screen.
        assertEquals(listOf(ThemeMode.LIGHT, SubtitleSize.LARGE, AppLanguage.ENGLISH), listOf(prefs.getThemeMode(), prefs.getSubtitleSize(), prefs.getLanguage()))
    }

    @Test
    fun changingTheServerUrlLoadsTheListsFromTheNewServer() {
        val other = Files.createTempDirectory("other")
        // The copied accounts let the demo login work on the second server. Its only live stream
        // has a name the first stub lacks.
        Files.copy(server.dataDir.resolve("accounts.json"), other.resolve("accounts.json"))
        Files.writeString(other.resolve("live_streams.json"), """[{"stream_id": 9, "name": "Second Server TV"}]""")
        // Port 0 lets the stub pick a free port.
        val second = XtreamStub.start(0, other)
        launchApp()
        compose.login(server.url)
        compose.openTab(ar.settings)
        // The dialog's text field never lets Compose go idle under Robolectric: save through its view model.
        val app = ApplicationProvider.getApplicationContext<XStreamApp>()
        LoginViewModel(app.loginUseCase, app.preferences).changeServerUrl(second.baseUrl())
        // The settings screen shows the new URL once it is saved.
        compose.waitForText(second.baseUrl())
        compose.openTab(ar.liveTV)
        compose.waitForText("Second Server TV")
        second.stop()
    }
}
