/*
 * run follows a fixed order. It starts the stub, publishes the config URL as a system property,
 * launches the app, waits for the Arabic login text, logs in and then visits six tabs, calling
 * show after each step. show gives the UI time to settle, prints the semantics tree through print
 * and writes one PNG. stub.stop is reached only if every earlier step succeeds.
 */
package com.garvolix

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garvolix.stub.XtreamStub
import com.garvolix.ui.theme.arabicStrings
import java.io.File
import java.nio.file.Paths
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app for a look (see README), doing the host's part only: the stub server (stubs/) on
 * 127.0.0.1, MainActivity under Robolectric pointed at it, a login with the stub's demo account typed
 * on the Login screen, then each tab. Prints what every screen shows and saves screenshots to target/.
 * Not part of the test suite: `mvn -q test -Dtest=AppLauncher [-Dstub.port=8089]`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /**
     * The empty rule does not start an activity; launchApp does that, and the rule only finds and
     * drives the resulting composition.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun run() {
        // The port comes from the stub.port system property and defaults to 8089.
        val stub = XtreamStub.start(Integer.getInteger("stub.port", 8089), Paths.get("stubs/data"))
        // The property is set before launchApp, so the app can read it during startup.
        System.setProperty("xstream.config.url", "${stub.baseUrl()}/app_config.json")
        println("Stub server at ${stub.baseUrl()}")
        val app = launchApp()
        compose.waitForText(arabicStrings.login)
        show(app, "login")
        // Clicks the single node showing this text before logging in; the run fails here if no
        // single node matches.
        compose.onNodeWithText("\u062d\u0633\u0646\u0627\u064b").performClick()
        compose.login(stub.baseUrl())
        val ar = arabicStrings
        // One label is a literal string rather than a field of arabicStrings. The index i names
        // the output files, tab0 to tab5.
        listOf(ar.liveTV, "المباريات", ar.movies, ar.series, ar.favorites, ar.settings).forEachIndexed { i, tab ->
            compose.openTab(tab)
            show(app, "tab$i")
        }
        stub.stop()
    }

    private fun show(app: ActivityScenario<MainActivity>, name: String) {
        // Twenty rounds of a 100 ms sleep followed by waitForIdle give asynchronous loads about
        // two seconds to settle before capture.
        repeat(20) { Thread.sleep(100); compose.waitForIdle() }
        println("==== $name")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { print(it, "") }
        app.onActivity { activity ->
            runCatching {
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // runCatching keeps a failed capture from ending the run; for example, a
                // zero-width view makes createBitmap throw, and only a message is printed.
                File("target/screen-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.onFailure { println("(no screenshot: $it)") }
        }
    }

    /**
     * Walks the tree depth-first. The indent grows only beneath nodes that printed something, so
     * wrappers without text add no level.
     */
    private fun print(node: SemanticsNode, indent: String) {
        val config = node.config
        // Text, editable text in brackets and content descriptions in parentheses are gathered;
        // absent properties yield null and are dropped, as are blank entries.
        val texts = listOfNotNull(
            config.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString(" ") { it.text },
            config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text?.let { "[$it]" },
            config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }?.joinToString(" ")?.let { "($it)" },
        ).filter { it.isNotBlank() }
        if (texts.isNotEmpty()) println(indent + texts.joinToString(" "))
        node.children.forEach { print(it, if (texts.isEmpty()) indent else "$indent  ") }
    }
}
