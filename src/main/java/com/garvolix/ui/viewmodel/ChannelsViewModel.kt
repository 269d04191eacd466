/*
 * Holds the live-channel list and categories fetched through the repository, and derives filtered,
 * recent and favorite channel lists from them as StateFlows. The derived flows combine the private
 * MutableStateFlows, so any write to those state fields reaches the UI without further calls.
 * loadData ties the loaded lists to a key built from the stored account settings and clears
 * everything when that key changes. Search, category selection and guide lookups each cancel their
 * own previous Job, so only the latest request writes its result.
 */
package com.garvolix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvolix.core.util.Result
import com.garvolix.data.preferences.AppPreferences
import com.garvolix.domain.repository.XtreamRepository
import com.garvolix.model.Category
import com.garvolix.model.EpgListing
import com.garvolix.model.LiveStream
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

/**
 * Matched as substrings of the lowercased category name, so a category named "beIN Sports 1"
 * qualifies through both "bein" and "sport".
 */
private val sportsKeywords = listOf("sport", "رياض", "bein", "كرة")

/** ViewModel for IPTV channel browsing. */
@HiltViewModel
class ChannelsViewModel @Inject constructor(
    private val repository: XtreamRepository,
    private val prefs: AppPreferences
) : ViewModel() {

    // All data loaded from server
    private val _allChannels = MutableStateFlow<List<LiveStream>>(emptyList())
    private val _categories = MutableStateFlow<List<Category>>(emptyList())

    // UI state
    private val _selectedCategoryId = MutableStateFlow<String?>(null) // null = All
    private val _searchQuery = MutableStateFlow("")
    // Trails _searchQuery by 300 ms and is the only query value the filtering reads.
    private val _debouncedQuery = MutableStateFlow("")
    // Seeded synchronously from preferences, so favorites and recents are filled before any load
    // runs.
    private val _favorites = MutableStateFlow(prefs.getFavoriteIdsSync())
    private val _recentIds = MutableStateFlow(prefs.getRecentlyWatchedIdsSync())
    private val _isLoading = MutableStateFlow(false)
    private val _error = MutableStateFlow<String?>(null)
    private val _currentEpg = MutableStateFlow<EpgListing?>(null)
    private val _nextEpg = MutableStateFlow<EpgListing?>(null)
    private var searchDebounceJob: Job? = null
    private var loadJob: Job? = null
    private var epgJob: Job? = null

    val categories: StateFlow<List<Category>> = _categories
    val allChannels: StateFlow<List<LiveStream>> = _allChannels
    val selectedCategoryId: StateFlow<String?> = _selectedCategoryId
    val searchQuery: StateFlow<String> = _searchQuery
    val favorites: StateFlow<Set<Int>> = _favorites
    val isLoading: StateFlow<Boolean> = _isLoading
    val error: StateFlow<String?> = _error
    val currentEpg: StateFlow<EpgListing?> = _currentEpg
    val nextEpg: StateFlow<EpgListing?> = _nextEpg

    // Displayed channels (filtered by category + search)
    val displayedChannels: StateFlow<List<LiveStream>> = combine(
        _allChannels, _selectedCategoryId, _debouncedQuery, _favorites
    ) { channels, catId, query, favs ->
        var list = channels
        // Filter by category
        list = when {
            // "favorites" and "sports" are pseudo category ids checked before the real-id match
            // below.
            catId == "favorites" -> list.filter { it.streamId in favs }
            catId == "sports" -> {
                // Reads the categories current at the time the combine runs, because _categories
                // is not one of its inputs.
                val sportsCats = _categories.value.filter { cat ->
                    sportsKeywords.any { kw -> cat.categoryName.lowercase().contains(kw) }
                }.map { it.categoryId }.toSet()
                list.filter { it.categoryId in sportsCats }
            }
            catId != null -> list.filter { it.categoryId == catId }
            else -> list
        }
        // Filter by search
        if (query.isNotBlank()) {
            // Both sides are normalized, so a query with diacritics or an alef variant still
            // matches a plain name.
            val q = normalizeArabic(query)
            list = list.filter { normalizeArabic(it.name).contains(q, ignoreCase = true) }
        }
        list
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Keeps the order of the stored ids, drops ids with no loaded channel, and returns at most 15
    // entries.
    val recentChannels: StateFlow<List<LiveStream>> = combine(_allChannels, _recentIds) { channels, ids ->
        ids.mapNotNull { id -> channels.find { it.streamId == id } }.take(15)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val favoriteChannels: StateFlow<List<LiveStream>> = combine(_allChannels, _favorites) { channels, favs ->
        channels.filter { it.streamId in favs }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // True if any channel belongs to a category matching the sports keyword list
    val hasSportsChannels: StateFlow<Boolean> = combine(
        _allChannels, _categories
    ) { channels, categories ->
        val sportsCatIds = categories.filter { cat ->
            sportsKeywords.any { kw -> cat.categoryName.lowercase().contains(kw) }
        }.map { it.categoryId }.toSet()
        // False while either list is empty, for example before the first load finishes.
        channels.any { it.categoryId in sportsCatIds }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // Set only when a load starts, so a later call can tell that the account changed since the
    // last load.
    private var loadedAccountKey: String? = null

    fun loadData(forceRefresh: Boolean = false) {
        val currentAccountKey = accountKey()
        val accountChanged = loadedAccountKey != currentAccountKey
        if (accountChanged) clearLoadedData()
        // Skips the network only when nothing forces a reload, the account is the same, and
        // channels are already present.
        if (!forceRefresh && !accountChanged && _allChannels.value.isNotEmpty()) return
        loadedAccountKey = currentAccountKey
        // Both requests start as children of this job, so cancelling loadJob stops them too.
        loadJob = viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            // Run both requests in parallel
            val channelsJob = launch {
                // Only the channel request can set an error; a failed category request leaves the
                // categories empty.
                when (val r = repository.getLiveStreams()) {
                    is Result.Success -> _allChannels.value = r.data
                    is Result.Error -> _error.value = r.message
                    else -> {}
                }
            }
            val catsJob = launch {
                when (val r = repository.getLiveCategories()) {
                    is Result.Success -> _categories.value = r.data
                    is Result.Error -> {}
                    else -> {}
                }
            }
            // The loading flag is cleared only after both children have finished.
            channelsJob.join()
            catsJob.join()
            _isLoading.value = false
        }
    }

    private fun clearLoadedData() {
        _allChannels.value = emptyList()
        _categories.value = emptyList()
        _selectedCategoryId.value = null
        _searchQuery.value = ""
        _debouncedQuery.value = ""
        _currentEpg.value = null
        _nextEpg.value = null
        // Favorites and recents are re-read because they may differ for the new account's
        // settings.
        _favorites.value = prefs.getFavoriteIdsSync()
        _recentIds.value = prefs.getRecentlyWatchedIdsSync()
        searchDebounceJob?.cancel()
        // A load still running for the previous account must not write its lists after the clear.
        loadJob?.cancel()
        _isLoading.value = false
    }

    // Trailing slashes and surrounding spaces are trimmed so equivalent settings give equal keys,
    // for example a server value " abc/ " and user "u" give "abc|u|" followed by the password's
    // hashCode.
    private fun accountKey(): String =
        "${prefs.getServerUrlSync().trim().trimEnd('/')}|${prefs.getUsernameSync().trim()}|${prefs.getPasswordSync().hashCode()}"

    // Choosing a category also clears the search in both its raw and debounced forms, so the two
    // filters never apply together.
    fun selectCategory(categoryId: String?) {
        _selectedCategoryId.value = categoryId
        _searchQuery.value = ""
        _debouncedQuery.value = ""
        searchDebounceJob?.cancel()
    }

    // The raw query updates at once for the text field, while filtering waits on the debounce.
    fun updateSearch(query: String) {
        _searchQuery.value = query
        if (query.isNotBlank()) {
            // A non-blank search resets the category, so results span all channels.
            _selectedCategoryId.value = null
        }
        searchDebounceJob?.cancel()
        // Each keystroke cancels the pending write, so typing "a", "ab", "abc" within 300 ms
        // filters only once, on "abc".
        searchDebounceJob = viewModelScope.launch {
            delay(300)
            _debouncedQuery.value = query
        }
    }

    fun toggleFavorite(streamId: Int) {
        viewModelScope.launch {
            prefs.toggleFavorite(streamId)
            // Re-reads the stored set after the toggle rather than flipping the local copy.
            _favorites.value = prefs.getFavoriteIdsSync()
        }
    }

    fun addRecentlyWatched(streamId: Int) {
        viewModelScope.launch {
            prefs.addRecentlyWatched(streamId)
            _recentIds.value = prefs.getRecentlyWatchedIdsSync()
        }
    }

    fun buildStreamUrl(streamId: Int): String = repository.buildLiveStreamUrl(streamId)

    /** Normalize Arabic text: strip diacritics, normalize alef variants and ta marbuta. */
    private fun normalizeArabic(text: String): String {
        // Applied to both the query and each channel name before the case-insensitive contains
        // check.
        return text
            // Strip Arabic diacritics (tashkeel): fatha, kasra, damma, sukun, shadda, etc.
            .replace(Regex("[\u064B-\u065F\u0670]"), "")
            // Normalize alef variants → ا
            .replace("أ", "ا")
            .replace("إ", "ا")
            .replace("آ", "ا")
            // Normalize ta marbuta → ha
            .replace("ة", "ه")
            .lowercase()
    }

    fun loadEpg(streamId: Int) {
        // Only the latest channel's request may write the guide, so an older, slower one is cancelled.
        epgJob?.cancel()
        epgJob = viewModelScope.launch {
            // Both entries are cleared first, so the previous channel's guide is not shown while
            // the new one loads.
            _currentEpg.value = null
            _nextEpg.value = null
            when (val result = repository.getShortEpg(streamId)) {
                is Result.Success -> {
                    // The first listing is treated as current and the second as next; getOrNull
                    // gives null when fewer than two are returned.
                    _currentEpg.value = result.data.epgListings.firstOrNull()
                    _nextEpg.value = result.data.epgListings.getOrNull(1)
                }
                is Result.Error -> _currentEpg.value = null // silently ignore EPG errors
                else -> {}
            }
        }
    }
}
