/*
 * Covers the movies and series lists: category chips, a debounced search that keeps Arabic-Indic
 * digits, VOD playback, the error shown on a broken feed with a refresh, and a view-model race
 * between accounts. UI tests share open, which logs in, switches tab and waits for a known title.
 * The last test skips the UI: it wraps the real repository so that getVodStreams waits on a
 * deferred chosen by the username saved at call time, and drives VodViewModel on the Robolectric
 * main looper.
 */
package com.garvolix

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garvolix.api.ApiClient
import com.garvolix.core.util.Result
import com.garvolix.data.preferences.AppPreferencesImpl
import com.garvolix.data.repository.XtreamRepositoryImpl
import com.garvolix.domain.repository.XtreamRepository
import com.garvolix.model.VodStream
import com.garvolix.ui.theme.arabicStrings
import com.garvolix.ui.viewmodel.VodViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class MoviesSeriesTest {
    @get:Rule(order = 0) val server = StubServer()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val ar = arabicStrings

    /**
     * Waits for `shown`, which can be a title on success or an error text when the feed fails.
     */
    private fun open(tab: String, shown: String) {
        launchApp()
        compose.login(server.url)
        compose.openTab(tab)
        compose.waitForText(shown)
    }

    private fun card(name: String) = compose.onNode(hasText(name) and hasClickAction())

    @Test
    fun moviesFilterByChipAndSearchKeepingArabicDigitsThenPlayAsVod() {
        open(ar.movies, "Desert Storm")
        compose.onNodeWithText("Drama").performClick()
        card("فيلم الجزء ١").assertExists()
        card("The Long Road").assertDoesNotExist()

        compose.onNodeWithContentDescription(ar.search).performClick()
        // The query's digit is Arabic-Indic. Only the film with that same digit may match, so the
        // digit is kept and compared instead of being dropped.
        compose.onNodeWithText(ar.searchMovies).performTextInput("الجزء ٢")
        compose.passDebounce()
        card("فيلم الجزء ٢").assertExists()
        card("فيلم الجزء ١").assertDoesNotExist()

        card("فيلم الجزء ٢").performClick()
        // VOD URLs take the form /movie/<user>/<password>/<id>.<extension>. Film 103 is requested
        // as .mkv.
        compose.waitUntil(10_000) { server.requested("/movie/demo/demo123/103.mkv") }
        // The VOD label and the Forward10 control confirm that the VOD player opened rather than
        // the live one.
        compose.waitForText("▶ VOD")
        compose.onNodeWithContentDescription("Forward10").assertExists()
    }

    @Test
    fun seriesListAndFilterByChip() {
        open(ar.series, "Kings of the Sea")
        card("Family Days").assertExists()
        compose.onNodeWithText("History").performClick()
        card("مسلسل القرية").assertExists()
        card("Family Days").assertDoesNotExist()
    }

    @Test
    fun aServerFailureShowsTheErrorAndRefreshReloads() {
        // "{" cannot be parsed as JSON, so loading the movies fails.
        server.write("vod_streams.json", "{")
        open(ar.movies, "فشل تحميل الأفلام")
        // Copies the original file from stubs/data back over the broken one before refresh is
        // pressed.
        server.restore("vod_streams.json")
        compose.onNodeWithContentDescription(ar.refresh).performClick()
        compose.waitForText("Desert Storm")
    }

    @Test
    fun aMovieListStillLoadingForThePreviousAccountIsDroppedAfterAnAccountSwitch() {
        val prefs = AppPreferencesImpl(ApplicationProvider.getApplicationContext())
        // One deferred per account, keyed by username, so the test decides which account's list
        // completes first.
        val lists = mapOf("demo" to CompletableDeferred<Result<List<VodStream>>>(), "guest" to CompletableDeferred())
        // Delegates everything to the real repository except getVodStreams, which awaits the
        // deferred of whichever user is saved when it is called.
        val repository = object : XtreamRepository by XtreamRepositoryImpl(ApiClient(), prefs) {
            override suspend fun getVodStreams() = lists.getValue(prefs.getUsernameSync()).await()
        }
        val vm = VodViewModel(repository, prefs)
        // Keeps a collector on displayedMovies running on the main dispatcher, so its value
        // follows the view model's state while the test reads it.
        CoroutineScope(Dispatchers.Main).launch { vm.displayedMovies.collect {} }
        // Runs every task queued on the Robolectric main looper. The view model's work only
        // advances when this is called.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        runBlocking { prefs.saveCredentials(server.url, "demo", "demo123", true) }
        vm.loadMovies(); idle()
        runBlocking { prefs.saveCredentials(server.url, "guest", "guest123", true) }
        // Two loads are now waiting: the first on demo's deferred and the second on guest's.
        vm.loadMovies(); idle()

        lists.getValue("guest").complete(Result.Success(listOf(VodStream(name = "Guest film"))))
        // Guest's list arrives first and demo's stale list second. Only the guest film may remain,
        // and loading must end.
        lists.getValue("demo").complete(Result.Success(listOf(VodStream(name = "Demo film"))))
        // Polls up to 100 times, about five seconds in all, because completion is resumed through
        // the main looper.
        for (step in 0 until 100) { idle(); if (!vm.isLoadingMovies.value) break; Thread.sleep(50) }
        idle()
        assertEquals(false, vm.isLoadingMovies.value)
        assertEquals(listOf("Guest film"), vm.displayedMovies.value.map { it.name })
    }
}
