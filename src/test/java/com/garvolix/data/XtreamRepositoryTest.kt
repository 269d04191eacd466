/*
 * Calls XtreamRepositoryImpl and the domain use cases directly against the stub, with no UI. The
 * tests check login results and their messages, check that list, EPG and URL calls use the saved
 * session account, and check that each use case stops at its first failing request.
 * AppPreferencesImpl holds the account the repository reads, so each test saves credentials before
 * calling the use cases.
 */
package com.garvolix.data

import androidx.test.core.app.ApplicationProvider
import com.garvolix.StubServer
import com.garvolix.api.ApiClient
import com.garvolix.core.util.Result
import com.garvolix.data.preferences.AppPreferencesImpl
import com.garvolix.data.repository.XtreamRepositoryImpl
import com.garvolix.domain.usecase.BuildStreamUrlUseCase
import com.garvolix.domain.usecase.GetEpgUseCase
import com.garvolix.domain.usecase.GetLiveChannelsUseCase
import com.garvolix.domain.usecase.GetSeriesUseCase
import com.garvolix.domain.usecase.GetVodUseCase
import com.garvolix.stub.XtreamStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XtreamRepositoryTest {
    @get:Rule val server = StubServer()
    private val prefs = AppPreferencesImpl(ApplicationProvider.getApplicationContext())
    private val repo = XtreamRepositoryImpl(ApiClient(), prefs)

    @Test
    fun loginIsAcceptedRefusedOrFailsWhenTheServerIsDown() = runBlocking {
        assertEquals(Result.Success(true), repo.login(server.url, "demo", "demo123"))
        assertEquals("اسم المستخدم أو كلمة المرور غير صحيحة", (repo.login(server.url, "demo", "wrong") as Result.Error).message)
        // Starts a stub on a free port and stops it at once, which leaves a URL with nothing
        // listening to test the connection failure.
        val stopped = XtreamStub.start(0, server.dataDir)
        val downUrl = stopped.baseUrl().also { stopped.stop() }
        val down = repo.login(downUrl, "demo", "demo123") as Result.Error
        assertEquals("فشل الاتصال. تحقق من البيانات وأعد المحاولة", down.message)
        // A connection failure keeps its underlying exception as the cause.
        assertNotNull(down.cause)
    }

    @Test
    fun listsEpgAndUrlsUseTheSessionAccountEvenWhenNotRemembered() = runBlocking {
        // rememberMe = false still makes this the session account used below.
        prefs.saveCredentials(server.url, "demo", "demo123", rememberMe = false)
        val live = (GetLiveChannelsUseCase(repo)() as Result.Success).data
        assertEquals(6, live.channels.size)
        assertEquals(listOf("News", "Sports", "Kids"), live.categories.map { it.categoryName })
        val (now, next) = (GetEpgUseCase(repo)(1) as Result.Success).data
        assertTrue(now!!.startTimestamp!! <= System.currentTimeMillis() / 1000)
        // The next programme starts exactly when the current one stops.
        assertEquals(now.stopTimestamp, next!!.startTimestamp)
        assertEquals("${server.url}/live/demo/demo123/3", BuildStreamUrlUseCase(repo).live(3))
    }

    @Test
    fun useCasesStopAtTheFirstError() = runBlocking {
        // A wrong password is saved, so the first request of every use case is refused.
        prefs.saveCredentials(server.url, "demo", "wrong", rememberMe = true)
        assertTrue(GetLiveChannelsUseCase(repo)() is Result.Error)
        assertTrue(GetVodUseCase(repo)() is Result.Error)
        assertTrue(GetSeriesUseCase(repo)() is Result.Error)
        assertTrue(GetEpgUseCase(repo)(1) is Result.Error)
        // Every request carries an action parameter. Exactly one action per use case shows that
        // none of them made a further request after its first failure.
        val actions = server.stub.requests().map { Regex("action=(\\w+)").find(it)!!.groupValues[1] }
        assertEquals(listOf("get_live_streams", "get_vod_streams", "get_series", "get_short_epg"), actions)
    }
}
