/*
 * Keeps the movie and series catalogs that the repository returns in state flows and exposes
 * filtered views of them, narrowed by a selected category or by a debounced search that ignores
 * Arabic diacritics and letter variants. Each load first compares a key built from the stored
 * server URL and credentials with the key of the data already held. When that key differs, all
 * lists, selections, searches and running jobs are cleared before fetching. Category selection and
 * search exclude each other: picking a category clears the search, and a non-blank query clears
 * the category.
 */
package com.garvolix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvolix.core.util.Result
import com.garvolix.data.preferences.AppPreferences
import com.garvolix.domain.repository.XtreamRepository
import com.garvolix.model.Category
import com.garvolix.model.SeriesInfo
import com.garvolix.model.VodStream
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class VodViewModel @Inject constructor(
    private val repository: XtreamRepository,
    private val prefs: AppPreferences,
) : ViewModel() {

    // ── Movies ───────────────────────────────────────────────────────────
    private val _allMovies             = MutableStateFlow<List<VodStream>>(emptyList())
    private val _movieCategories       = MutableStateFlow<List<Category>>(emptyList())
    /**
     * Null means no category filter; a non-blank search sets it back to null.
     */
    private val _selectedMovieCatId    = MutableStateFlow<String?>(null)
    private val _movieSearch           = MutableStateFlow("")
    private val _debouncedMovieSearch  = MutableStateFlow("")   // يُحدَّث بعد debounce
    private val _isLoadingMovies       = MutableStateFlow(false)
    private val _moviesError           = MutableStateFlow<String?>(null)

    val movieCategories: StateFlow<List<Category>>       = _movieCategories
    val selectedMovieCatId: StateFlow<String?>           = _selectedMovieCatId
    val movieSearch: StateFlow<String>                   = _movieSearch
    val isLoadingMovies: StateFlow<Boolean>              = _isLoadingMovies
    val moviesError: StateFlow<String?>                  = _moviesError

    /** يتم الفلترة على _debouncedMovieSearch */
    val displayedMovies: StateFlow<List<VodStream>> = combine(
        _allMovies, _selectedMovieCatId, _debouncedMovieSearch,
    ) { movies, catId, q ->
        var list = if (catId != null) movies.filter { it.categoryId == catId } else movies
        // A blank or whitespace-only query applies no text filter, so the list is only narrowed by
        // category.
        if (q.isNotBlank()) {
            val norm = normalizeArabic(q)   // normalizeArabic تُخرج String
            // Both sides are normalized, so a name written with إ or آ matches a query typed with
            // ا, and ة matches ه.
            list = list.filter { normalizeArabic(it.name).contains(norm, ignoreCase = true) }
        }
        list
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ── Series ────────────────────────────────────────────────────────────
    private val _allSeries             = MutableStateFlow<List<SeriesInfo>>(emptyList())
    private val _seriesCategories      = MutableStateFlow<List<Category>>(emptyList())
    private val _selectedSeriesCatId   = MutableStateFlow<String?>(null)
    private val _seriesSearch          = MutableStateFlow("")
    private val _debouncedSeriesSearch = MutableStateFlow("")   // يُحدَّث بعد debounce
    private val _isLoadingSeries       = MutableStateFlow(false)
    private val _seriesError           = MutableStateFlow<String?>(null)

    val seriesCategories: StateFlow<List<Category>>  = _seriesCategories
    val selectedSeriesCatId: StateFlow<String?>      = _selectedSeriesCatId
    val seriesSearch: StateFlow<String>              = _seriesSearch
    val isLoadingSeries: StateFlow<Boolean>          = _isLoadingSeries
    val seriesError: StateFlow<String?>              = _seriesError

    /**
     * Same filtering as displayedMovies, applied to series with their own category and debounced
     * query.
     */
    val displayedSeries: StateFlow<List<SeriesInfo>> = combine(
        _allSeries, _selectedSeriesCatId, _debouncedSeriesSearch,
    ) { series, catId, q ->
        var list = if (catId != null) series.filter { it.categoryId == catId } else series
        if (q.isNotBlank()) {
            val norm = normalizeArabic(q)
            list = list.filter { normalizeArabic(it.name).contains(norm, ignoreCase = true) }
        }
        list
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ── Debounce and load jobs ─────────────────────────────────────────────
    private var movieSearchJob:  Job? = null
    private var seriesSearchJob: Job? = null
    private var moviesLoadJob: Job? = null
    private var seriesLoadJob: Job? = null

    // Key of the account whose data is currently loaded
    private var loadedAccountKey: String? = null

    // ── Public actions ────────────────────────────────────────────────────

    fun loadMovies(forceRefresh: Boolean = false) {
        // Runs before the cache check so that a list from a previous account is never treated as
        // already loaded.
        val accountChanged = ensureAccountFresh()
        // An empty list counts as not loaded, so an empty server result is fetched again on the
        // next call.
        if (!forceRefresh && !accountChanged && _allMovies.value.isNotEmpty()) return
        moviesLoadJob = viewModelScope.launch {
            // Clears the previous error so a retry does not keep showing an old message.
            _isLoadingMovies.value = true; _moviesError.value = null
            // تحميل الفئات والأفلام بالتوازي
            val catsJob = launch {
                // A category failure is ignored; only a failed stream fetch sets moviesError.
                when (val r = repository.getVodCategories()) {
                    is Result.Success -> _movieCategories.value = r.data
                    is Result.Error   -> Unit
                    is Result.Loading -> Unit
                }
            }
            val vodJob = launch {
                when (val r = repository.getVodStreams()) {
                    is Result.Success -> _allMovies.value = r.data
                    is Result.Error   -> _moviesError.value = r.message
                    is Result.Loading -> Unit
                }
            }
            // The loading flag stays true until both parallel fetches have finished.
            catsJob.join(); vodJob.join()
            // Not reached when the job is cancelled, so clearLoadedData resets the flag itself.
            _isLoadingMovies.value = false
        }
    }

    /**
     * Same flow as loadMovies, for series categories and series lists.
     */
    fun loadSeries(forceRefresh: Boolean = false) {
        val accountChanged = ensureAccountFresh()
        if (!forceRefresh && !accountChanged && _allSeries.value.isNotEmpty()) return
        seriesLoadJob = viewModelScope.launch {
            _isLoadingSeries.value = true; _seriesError.value = null
            val catsJob = launch {
                when (val r = repository.getSeriesCategories()) {
                    is Result.Success -> _seriesCategories.value = r.data
                    is Result.Error   -> Unit
                    is Result.Loading -> Unit
                }
            }
            val serJob = launch {
                when (val r = repository.getSeries()) {
                    is Result.Success -> _allSeries.value = r.data
                    is Result.Error   -> _seriesError.value = r.message
                    is Result.Loading -> Unit
                }
            }
            catsJob.join(); serJob.join()
            _isLoadingSeries.value = false
        }
    }

    fun selectMovieCategory(id: String?) {
        // Choosing a category drops both the typed and the debounced query, and cancels any
        // pending debounce so a late one cannot reapply the old text.
        _selectedMovieCatId.value = id
        _movieSearch.value = ""
        _debouncedMovieSearch.value = ""
        movieSearchJob?.cancel()
    }

    fun updateMovieSearch(q: String) {
        _movieSearch.value = q
        // Clearing the query to blank does not restore the earlier category.
        if (q.isNotBlank()) _selectedMovieCatId.value = null
        movieSearchJob?.cancel()
        // Each keystroke cancels the previous timer; typing "ab" then "abc" within 300 ms lets
        // only "abc" reach the filter.
        movieSearchJob = viewModelScope.launch {
            delay(300)
            // The raw query updates at once for the text field, while filtering waits for this
            // delayed copy.
            _debouncedMovieSearch.value = q
        }
    }

    fun selectSeriesCategory(id: String?) {
        _selectedSeriesCatId.value = id
        _seriesSearch.value = ""
        _debouncedSeriesSearch.value = ""
        seriesSearchJob?.cancel()
    }

    fun updateSeriesSearch(q: String) {
        _seriesSearch.value = q
        if (q.isNotBlank()) _selectedSeriesCatId.value = null
        seriesSearchJob?.cancel()
        seriesSearchJob = viewModelScope.launch {
            delay(300)
            _debouncedSeriesSearch.value = q
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────

    /**
     * تطبيع العربية — يُرجع String.
     */
    private fun normalizeArabic(text: String?): String =
        (text ?: "")
            .replace(Regex("[\u064B-\u065F\u0670]"), "")
            .replace("أ", "ا").replace("إ", "ا").replace("آ", "ا")
            .replace("ة", "ه")
            .lowercase()

    /**
     * Delegates URL building for a movie stream to the repository.
     */
    fun buildMovieUrl(streamId: Int, ext: String) =
        repository.buildVodStreamUrl(streamId, ext)

    /** Clears cached data when the active account changed; returns true in that case. */
    private fun ensureAccountFresh(): Boolean {
        val key = accountKey()
        // On the first call the stored key is null, so this is true and the clear runs once before
        // any data exists.
        val changed = loadedAccountKey != key
        if (changed) {
            loadedAccountKey = key
            // Also resets the selections and searches and cancels the debounce and load jobs, so no
            // filter, pending query or late list from the previous account carries over.
            clearLoadedData()
        }
        return changed
    }

    /**
     * Resets both movie and series state together, since one account key covers both catalogs.
     */
    private fun clearLoadedData() {
        _allMovies.value = emptyList()
        _movieCategories.value = emptyList()
        _selectedMovieCatId.value = null
        _movieSearch.value = ""
        _debouncedMovieSearch.value = ""
        _moviesError.value = null
        _allSeries.value = emptyList()
        _seriesCategories.value = emptyList()
        _selectedSeriesCatId.value = null
        _seriesSearch.value = ""
        _debouncedSeriesSearch.value = ""
        _seriesError.value = null
        movieSearchJob?.cancel()
        seriesSearchJob?.cancel()
        // Loads still running for the previous account must not write their lists after the clear.
        moviesLoadJob?.cancel()
        seriesLoadJob?.cancel()
        // Set here because the cancelled load jobs never reach their own reset of the loading
        // flags.
        _isLoadingMovies.value = false
        _isLoadingSeries.value = false
    }

    private fun accountKey(): String =
        prefs.getServerUrlSync().trim().trimEnd('/') + "|" +
            prefs.getUsernameSync().trim() + "|" +
            prefs.getPasswordSync().hashCode()
}
