/*
 * Sends Xtream API calls on the IO dispatcher and wraps each outcome in Result.Success or
 * Result.Error, so the fetch methods never throw to their callers. Login checks the server URL it
 * is given. Every other call reads the server URL, username and password from AppPreferences at
 * call time, so those values must be saved first. The two URL builders make playback addresses
 * from the same stored values without any network call.
 */
package com.garvolix.data.repository

import android.net.Uri
import com.garvolix.api.ApiClient
import com.garvolix.api.XtreamApiService
import com.garvolix.core.util.Result
import com.garvolix.data.preferences.AppPreferences
import com.garvolix.domain.repository.XtreamRepository
import com.garvolix.model.Category
import com.garvolix.model.EpgResponse
import com.garvolix.model.LiveStream
import com.garvolix.model.SeriesInfo
import com.garvolix.model.VodStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

@Singleton
class XtreamRepositoryImpl @Inject constructor(
    private val apiClient: ApiClient,
    private val prefs: AppPreferences
) : XtreamRepository {

    /**
     * A service is resolved from the stored server URL on each call, so a changed URL takes effect
     * on the next request.
     */
    private fun api(): XtreamApiService = apiClient.getApiService(prefs.getServerUrlSync())
    /**
     * These getters read preferences on every access and do not cache the credentials.
     */
    private val user get() = prefs.getUsernameSync()
    private val pass get() = prefs.getPasswordSync()

    override suspend fun login(serverUrl: String, username: String, password: String): Result<Boolean> =
        withContext(Dispatchers.IO) {
            try {
                // Uses the serverUrl argument rather than the stored one, so credentials can be
                // checked before they are saved.
                val service = apiClient.getApiService(serverUrl)
                val response = service.login(username, password)
                // Success requires auth to equal 1; a null userInfo or any other value returns
                // Result.Error.
                if (response.userInfo?.auth == 1) Result.Success(true)
                else Result.Error("اسم المستخدم أو كلمة المرور غير صحيحة")
            } catch (e: HttpException) {
                // HTTP errors from the login endpoint are reported as bad credentials
                Result.Error("اسم المستخدم أو كلمة المرور غير صحيحة")
            } catch (e: Exception) {
                // Any other failure, such as a network or parse error, keeps the exception as the
                // cause.
                Result.Error("فشل الاتصال. تحقق من البيانات وأعد المحاولة", e)
            }
        }

    override suspend fun getLiveCategories(): Result<List<Category>> = withContext(Dispatchers.IO) {
        // Each fetch below works the same way: any Exception becomes Result.Error with a
        // user-facing message and the cause.
        try { Result.Success(api().getLiveCategories(user, pass)) }
        catch (e: Exception) { Result.Error("فشل تحميل الفئات", e) }
    }

    override suspend fun getLiveStreams(): Result<List<LiveStream>> = withContext(Dispatchers.IO) {
        try { Result.Success(api().getLiveStreams(user, pass)) }
        catch (e: Exception) { Result.Error("فشل تحميل القنوات. تحقق من الاتصال وأعد المحاولة.", e) }
    }

    override suspend fun getShortEpg(streamId: Int, limit: Int): Result<EpgResponse> = withContext(Dispatchers.IO) {
        // The streamId and limit arguments are passed through unchanged as named arguments.
        try { Result.Success(api().getShortEpg(user, pass, streamId = streamId, limit = limit)) }
        catch (e: Exception) { Result.Error("فشل تحميل EPG", e) }
    }

    override suspend fun getVodCategories(): Result<List<Category>> = withContext(Dispatchers.IO) {
        try { Result.Success(api().getVodCategories(user, pass)) }
        catch (e: Exception) { Result.Error("فشل تحميل فئات الأفلام", e) }
    }

    override suspend fun getVodStreams(): Result<List<VodStream>> = withContext(Dispatchers.IO) {
        try { Result.Success(api().getVodStreams(user, pass)) }
        catch (e: Exception) { Result.Error("فشل تحميل الأفلام", e) }
    }

    override suspend fun getSeriesCategories(): Result<List<Category>> = withContext(Dispatchers.IO) {
        try { Result.Success(api().getSeriesCategories(user, pass)) }
        catch (e: Exception) { Result.Error("فشل تحميل فئات المسلسلات", e) }
    }

    override suspend fun getSeries(): Result<List<SeriesInfo>> = withContext(Dispatchers.IO) {
        try { Result.Success(api().getSeries(user, pass)) }
        catch (e: Exception) { Result.Error("فشل تحميل المسلسلات", e) }
    }

    override fun buildLiveStreamUrl(streamId: Int): String {
        val base = prefs.getServerUrlSync().trimEnd('/')
        // Uri.encode percent-encodes reserved characters in the credentials so they stay inside
        // one path segment; for example, user "a b" becomes "a%20b".
        return "$base/live/${Uri.encode(user)}/${Uri.encode(pass)}/$streamId"
    }

    override fun buildVodStreamUrl(streamId: Int, ext: String): String {
        val base = prefs.getServerUrlSync().trimEnd('/')
        // ext is added after a dot without encoding; streamId 42 with ext "mp4" gives
        // ".../movie/user/pass/42.mp4".
        return "$base/movie/${Uri.encode(user)}/${Uri.encode(pass)}/$streamId.$ext"
    }
}
