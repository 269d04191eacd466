/*
 * Checks the matches screen against the stub's matches.json: the order of each sub-tab, the watch
 * button that opens the linked live channel, the reported failure with a refresh, and data that
 * holds a duplicate match id plus a separator stream. shownHomes reads home-team names from the
 * unmerged semantics tree in tree order, so its list reflects the order of the cards on screen.
 * openMatches logs in and switches to the matches tab before every test.
 */
package com.garvolix

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class MatchesTest {
    @get:Rule(order = 0) val server = StubServer()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * Home-team names from the stub feed. A node counts as a shown match when any of its texts is
     * one of these.
     */
    private val homes = setOf("Real Madrid", "Al Hilal", "Al Ahly", "Arsenal", "Raja")

    /**
     * useUnmergedTree is needed because a merged card would hide the separate team texts. Each hit
     * is reduced to its first text, giving, for example, ["Real Madrid", "Raja", "Al Hilal"] on
     * the default tab.
     */
    private fun shownHomes() = compose.onAllNodes(
        SemanticsMatcher("home team") { node -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text in homes } },
        useUnmergedTree = true,
    ).fetchSemanticsNodes().map { node -> node.config[SemanticsProperties.Text].first().text }

    private fun openMatches() {
        launchApp()
        compose.login(server.url)
        compose.openTab("المباريات")
    }

    @Test
    fun tabsShowTheirMatchesInOrderAndWatchOpensTheMatchedChannel() {
        openMatches()
        // The fixture line joins the two teams with two spaces on each side of the middle word, so
        // the text must match exactly.
        compose.waitForText("Real Madrid  ضد  Bayern Munich")
        assertEquals(listOf("Real Madrid", "Raja", "Al Hilal"), shownHomes())
        compose.onNodeWithText("المهمة").performClick()
        assertEquals(listOf("Real Madrid", "Raja", "Al Ahly"), shownHomes())
        compose.onNodeWithText("النتائج").performClick()
        assertEquals(listOf("Arsenal"), shownHomes())
        compose.onNodeWithText("الدوريات").performClick()
        // The last sub-tab lists all five matches, each home team once, in the order asserted
        // here.
        assertEquals(listOf("Real Madrid", "Raja", "Al Ahly", "Al Hilal", "Arsenal"), shownHomes())

        compose.waitForText("شاهد المباراة")
        compose.onNodeWithText("شاهد المباراة").performClick()
        // The watch button must open stream 3, which is the channel the match is tied to.
        compose.waitUntil(10_000) { server.requested("/live/demo/demo123/3") }
        compose.waitForText("beIN Sports 1 HD")
    }

    @Test
    fun aFeedThatFailsIsReportedAndRefreshFetchesItAgain() {
        // Keeps the feed text before deleting the file, so the request fails and the same content
        // can be written back later.
        val feed = Files.readString(server.dataDir.resolve("matches.json"))
        Files.delete(server.dataDir.resolve("matches.json"))
        openMatches()
        compose.waitForText("تعذر تحميل المباريات")
        // Besides the on-screen message, the app must send an error report to the stub containing
        // "matches_load_failed".
        compose.waitUntil(10_000) { server.stub.errorReports().any { "matches_load_failed" in it } }

        server.write("matches.json", feed)
        // Refresh is picked as the clickable node that has no Text property; onNode fails unless
        // exactly one such node exists.
        compose.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        compose.waitForText("Real Madrid  ضد  Bayern Munich")
    }

    @Test
    fun aRepeatedIdAndASeparatorStreamNeitherCrashNorTakeTheMatches() {
        // Gives the match that was m2 the id m1, so two matches share one id.
        server.write("matches.json", Files.readString(server.dataDir.resolve("matches.json")).replace("\"id\": \"m2\"", "\"id\": \"m1\""))
        // Prepends stream 9, named only with "=" signs in category 1, before the existing live
        // streams.
        server.write("live_streams.json", Files.readString(server.dataDir.resolve("live_streams.json"))
            .replaceFirst("[", "[{\"stream_id\": 9, \"name\": \"=====\", \"category_id\": \"1\"},"))
        openMatches()
        compose.waitForText("Real Madrid  ضد  Bayern Munich")
        // The duplicate id and the extra stream leave the default tab's order unchanged.
        assertEquals(listOf("Real Madrid", "Raja", "Al Hilal"), shownHomes())
        compose.waitForText("شاهد الآن")
        // At least one match shows the channel-unavailable text, so the separator stream was not
        // used as its channel.
        compose.onNodeWithText("القناة غير متوفرة").assertExists()

        compose.onNodeWithText("شاهد المباراة").performClick()
        compose.waitUntil(10_000) { server.requested("/live/demo/demo123/3") }
    }
}
