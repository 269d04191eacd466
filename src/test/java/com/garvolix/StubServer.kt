/*
 * Provides the JUnit rule that every UI and repository test uses, plus the shared steps for
 * driving the app. Before each test the rule copies stubs/data into a fresh temp folder, starts
 * XtreamStub on a free port and sets xstream.config.url to that stub's app_config.json. After the
 * test it stops the stub and clears the property. Tests change the served data by writing into
 * dataDir and undo a change with restore. The Compose helpers below wait on semantics text rather
 * than on fixed delays.
 */
package com.garvolix

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.garvolix.stub.XtreamStub
import com.garvolix.ui.theme.arabicStrings
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import org.junit.rules.ExternalResource

/** The stub server (stubs/) on a copy of its data folder; the app's remote config points at it. */
class StubServer : ExternalResource() {
    lateinit var stub: XtreamStub
    lateinit var dataDir: Path
    /**
     * Reads the current stub's URL, which changes after restart.
     */
    val url get() = stub.baseUrl()

    override fun before() {
        dataDir = Files.createTempDirectory("stubdata")
        // Each test works on its own copy, so writes and deletes never touch stubs/data.
        Files.list(Paths.get("stubs/data")).forEach { Files.copy(it, dataDir.resolve(it.fileName)) }
        stub = XtreamStub.start(0, dataDir)
        // Set before any activity launches, so the app fetches its remote config from this stub.
        System.setProperty("xstream.config.url", "$url/app_config.json")
    }

    override fun after() {
        stub.stop()
        System.clearProperty("xstream.config.url")
    }

    fun write(file: String, text: String) {
        Files.writeString(dataDir.resolve(file), text)
    }

    /**
     * A substring match on the recorded requests, so "/live/demo/demo123/3" also matches longer
     * paths that start with it.
     */
    fun requested(part: String) = stub.requests().any { it.contains(part) }

    /** Starts the server again on the same port after [XtreamStub.stop]. */
    fun restart() {
        // Keeps the old port, so URLs the app has already saved still reach the new stub.
        stub = XtreamStub.start(stub.port(), dataDir)
    }

    fun restore(file: String) {
        // Restores the file from stubs/data and overwrites whatever a test wrote.
        Files.copy(Paths.get("stubs/data", file), dataDir.resolve(file), StandardCopyOption.REPLACE_EXISTING)
    }
}

fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

/**
 * Matches substrings across the merged tree and fails once the timeout passes, ten seconds by
 * default.
 */
fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 10_000) =
    waitUntil(timeoutMillis) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

/** Fills the Login screen (Arabic, the default language) and waits for the bottom bar. */
fun ComposeTestRule.login(serverUrl: String, password: String = "demo123", remember: Boolean = true, expectHome: Boolean = true) {
    // Waits until the login screen is shown before typing. Text replacement overwrites anything
    // already in the fields.
    waitForText(arabicStrings.login)
    onNodeWithText(arabicStrings.serverUrlField).performTextReplacement(serverUrl)
    onNodeWithText(arabicStrings.usernameField).performTextReplacement("demo")
    onNodeWithText(arabicStrings.password).performTextReplacement(password)
    // Taps the only toggleable node, so remember is set only when the toggle starts off.
    if (remember) onNode(isToggleable()).performClick()
    onNodeWithText(arabicStrings.login).performClick()
    // The favourites label is taken as the sign that the home bar has appeared.
    if (expectHome) waitForText(arabicStrings.favorites)
}

/**
 * Needs the Tab role so that a screen title or chip with the same text is not clicked instead.
 */
fun ComposeTestRule.openTab(label: String) =
    onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()

/** Lets the view models' 300 ms search debounce (on the main looper) run. */
fun ComposeTestRule.passDebounce() {
    // Advancing the main looper's clock by 400 ms passes the 300 ms debounce. waitForIdle then
    // lets Compose show the filtered list.
    ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
    waitForIdle()
}
