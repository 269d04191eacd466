package com.garvolix

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
        listOf(ar.liveTV, "المباريات", ar.movies, ar.series, ar.favorites, ar.settings)
            .forEach { compose.onAllNodesWithText(it).onFirst().assertExists() }
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysOnLogin() {
        launchApp()
        compose.login(server.url, password = "wrong", expectHome = false)
        compose.waitForText("اسم المستخدم أو كلمة المرور غير صحيحة")
        compose.onNodeWithText(ar.login).assertExists()
    }

    @Test
    fun aRememberedLoginStartsAtHomeAndLogoutReturnsToLogin() {
        val first = launchApp()
        compose.login(server.url, remember = true)
        first.close()
        launchApp()
        compose.waitForText(ar.favorites)
        compose.openTab(ar.settings)
        compose.onNodeWithText(ar.logout).performScrollTo().performClick()
        compose.waitForText(ar.rememberMe)
    }

    @Test
    fun theConfigNoticeShowsAndDismisses() {
        launchApp()
        compose.waitForText("Local test server")
        compose.onNodeWithText("\u062d\u0633\u0646\u0627\u064b").performClick()
        compose.onNodeWithText("Local test server").assertDoesNotExist()
    }

    @Test
    fun aTabSwitchedOffInTheConfigIsNotInTheBar() {
        server.write("app_config.json", """{"features":{"movies":false},"matches_url":"{{base}}/matches.json"}""")
        launchApp()
        compose.login(server.url)
        compose.onNodeWithText(ar.movies).assertDoesNotExist()
        compose.onNodeWithText(ar.series).assertExists()
    }

    @Test
    fun choosingEnglishTurnsTheTextsToEnglishLeftToRight() {
        launchApp()
        compose.login(server.url)
        compose.openTab(ar.settings)
        compose.onNodeWithText(ar.languageEnglish).performClick()
        compose.waitForText(englishStrings.settingsTitle)
        val live = compose.onNodeWithText(englishStrings.liveTV).getUnclippedBoundsInRoot()
        val matches = compose.onNodeWithText("المباريات").getUnclippedBoundsInRoot()
        assertTrue(live.left < matches.left)
    }
}
