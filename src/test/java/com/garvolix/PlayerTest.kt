/*
 * Opens the player from live and movie cards and checks what it shows and stores: channel name and
 * now/next programme, a playback error with retry and an error report, the restored VOD position
 * and aspect mode, and brightness and volume swipes. ExoPlayer runs on its own threads but waits
 * on the main looper's clock under Robolectric, so advanceUntil steps that clock in 100 ms slices
 * until a condition holds. player() searches the activity's view tree for the PlayerView's Player,
 * so the tests can pause, seek and read positions directly.
 */
package com.garvolix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.media.AudioManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.garvolix.preferences.PreferencesManager
import com.garvolix.ui.theme.arabicStrings
import java.time.Duration
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class PlayerTest {
    @get:Rule(order = 0) val server = StubServer()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val ar = arabicStrings
    /**
     * A getter, so each access builds a new PreferencesManager and reads what is stored at that
     * moment.
     */
    private val prefs get() = PreferencesManager(ApplicationProvider.getApplicationContext())

    /**
     * A null tab keeps the home screen, where live channels are listed.
     */
    private fun play(tab: String?, name: String): ActivityScenario<MainActivity> = launchApp().also {
        compose.login(server.url)
        tab?.let { compose.openTab(it) }
        compose.waitForText(name)
        compose.onNode(hasText(name) and hasClickAction()).performClick()
    }

    /**
     * Searches the view tree depth first and returns the first non-null player it finds. A
     * PlayerView with no player yields null, and the search moves on to the next sibling.
     */
    private fun findPlayer(v: View): Player? = when (v) {
        is PlayerView -> v.player
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findPlayer(v.getChildAt(it)) }
        else -> null
    }

    /** Moves the main looper's clock on, which ExoPlayer's threads wait on under Robolectric. */
    private fun ActivityScenario<MainActivity>.advanceUntil(condition: () -> Boolean) {
        // 300 steps of 100 ms allow up to 30 s of looper time. The short real sleep lets
        // ExoPlayer's threads run between steps.
        for (step in 0 until 300) {
            if (condition()) return
            onActivity { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            Thread.sleep(5)
        }
        throw AssertionError("condition not reached")
    }

    /**
     * Waits until the PlayerView has been created and holds a player. The loop keeps trying, so
     * the !! only runs once a player was found.
     */
    private fun ActivityScenario<MainActivity>.player(): Player {
        var player: Player? = null
        compose.waitUntil(10_000) { onActivity { player = findPlayer(it.window.decorView) }; player != null }
        return player!!
    }

    @Test
    fun aLiveChannelPlaysWithItsNameAndDecodedEpgAndBackReturnsHome() {
        // Two programmes of 720 minutes each for stream 3, together covering one day.
        server.write("epg.json", """{"3":[{"title":"نشرة الصباح","minutes":720},{"title":"Night Match","minutes":720}]}""")
        // The first programme is expected to run before noon and the second after, so which one is
        // current depends on the hour. At 09:00 the morning item is current and the match is next.
        val (now, next) = if (LocalTime.now().hour < 12) "نشرة الصباح" to "Night Match" else "Night Match" to "نشرة الصباح"
        play(null, "beIN Sports 1 HD")
        compose.waitUntil(10_000) { server.requested("/live/demo/demo123/3") }
        compose.waitForText("التالي: $next")
        compose.onNodeWithText(now, substring = true).assertExists()
        compose.onNodeWithText("beIN Sports 1 HD").assertExists()
        compose.onNodeWithContentDescription("ArrowBack").performClick()
        compose.waitForText(ar.recentlyWatched)
    }

    @Test
    fun aStreamTheServerDoesNotHaveShowsTheErrorWithRetryAndIsReported() {
        val app = launchApp()
        compose.login(server.url)
        compose.waitForText("Spacetoon")
        // Empties the stub's stream list after the grid has loaded, so Spacetoon's card is still
        // shown but the stub no longer has stream 6.
        server.write("live_streams.json", "[]")
        compose.onNode(hasText("Spacetoon") and hasClickAction()).performClick()
        compose.waitUntil(10_000) { server.requested("/live/demo/demo123/6") }
        // The player error is delivered through the looper, so its text only appears while looper
        // time is being advanced.
        app.advanceUntil { compose.onAllNodes(hasText("تعذر تشغيل البث")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(ar.retry).assertExists()
        compose.waitUntil(10_000) { server.stub.errorReports().any { "player_error" in it } }
    }

    @Test
    fun aVodPositionIsRestoredAndTheAspectChoiceIsSaved() {
        val app = play(ar.movies, "The Long Road")
        val player = app.player()
        // A known duration means the media is prepared, so a seek will hold. Pausing first keeps
        // the position at exactly 40 000 ms.
        app.advanceUntil { player.duration > 0 }
        app.onActivity { player.pause(); player.seekTo(40_000) }
        // Each tap on the aspect label moves to the next mode, FIT then FILL then ZOOM, and the
        // choice is saved at once.
        compose.onNodeWithText("FIT").performClick()
        compose.onNodeWithText("FILL").performClick()
        compose.onNodeWithText("ZOOM").assertExists()
        assertEquals("ZOOM", prefs.getPlayerAspectMode())

        app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.openTab(ar.movies)
        compose.waitForText("Desert Storm")
        // Leaving the player stores the paused position for film 101.
        assertEquals(40_000L, prefs.getPlaybackPosition(101))

        compose.onNode(hasText("The Long Road") and hasClickAction()).performClick()
        val again = app.player()
        app.onActivity { again.pause() }
        // Pausing keeps the position from moving on, so after the restore it must be at least 40
        // 000 ms and the saved ZOOM label must show again.
        app.advanceUntil { again.duration > 0 && again.playbackState == Player.STATE_READY }
        compose.waitForIdle()
        assertTrue(again.currentPosition >= 40_000L)
        compose.onNodeWithText("ZOOM").assertExists()
    }

    @Test
    fun upwardDragsRaiseBrightnessOnTheLeftAndVolumeOnTheRightByTheDragDistance() {
        val app = play(null, "beIN Sports 1 HD")
        app.player()
        val audio = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(AudioManager::class.java)!!
        val volumeBefore = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Swipes 200 px upward from 60 % of the height, first at a quarter of the width (the left
        // side) and then at three quarters (the right side), each over 300 ms.
        for (x in listOf(0.25f, 0.75f)) compose.onAllNodes(isRoot())[0].performTouchInput {
            swipe(Offset(width * x, height * 0.6f), Offset(width * x, height * 0.6f - 200f), 300)
        }
        // The left swipe must have set the window brightness somewhere between 0.7 and 1. The
        // right swipe must have raised the music stream's volume.
        app.onActivity { assertTrue(it.window.attributes.screenBrightness in 0.7f..1f) }
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volumeBefore)
    }
}
