/*
 * Shows a football match schedule: it downloads a JSON match feed over HTTP, filters and sorts it
 * per tab, and links each match to a live stream from the channel list held by ChannelsViewModel.
 * MatchesScreen owns all the state. Two LaunchedEffects share the loading and firstLoadDone flags:
 * the first does the initial fetch and the second does each later refresh requested by the refresh
 * button. fetchMatches parses the feed into a MatchFeed, and statusRank drives the sort order of
 * both the list and the featured card. findMatchChannel pairs a match with a stream by comparing
 * names reduced by normalizeChannelName, while the remaining composables only render the values
 * they are given.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.EventBusy
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SportsScore
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garvolix.model.LiveStream
import com.garvolix.ui.viewmodel.ChannelsViewModel
import com.garvolix.utils.DeviceLogReporter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * onChannelClick receives the URL built by the view model, the stream name and the stream id, in
 * that order. It is called only for matches whose channel was found in the stream list.
 */
@Composable
fun MatchesScreen(
    matchesUrl: String = "http://sports-feed.example/matches.json",
    channelsViewModel: ChannelsViewModel = hiltViewModel(),
    onChannelClick: (String, String, Int) -> Unit,
) {
    val context = LocalContext.current
    // Collected as Compose state, so cards recompose once the view model's channel list changes.
    // While the list is empty, findMatchChannel finds nothing and every watch button is disabled.
    val channels by channelsViewModel.allChannels.collectAsState()
    // Kept only in remember, so the tab returns to TODAY whenever the screen leaves the
    // composition.
    var selectedTab by remember { mutableStateOf(MatchTab.TODAY) }
    // Starts as an empty feed with a blank update time, so FeedMeta draws nothing until a fetch
    // succeeds. A failed fetch leaves the previous feed in place.
    var feed by remember { mutableStateOf(MatchFeed("", emptyList())) }
    // True from the start so the spinner shows during the first fetch. The refresh button sets it
    // to true again, and each effect sets it back to false when it finishes.
    var loading by remember { mutableStateOf(true) }
    var firstLoadDone by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Keyed on matchesUrl, so it runs on entry and again if the URL changes. runCatching turns
    // network and JSON errors into an error message and a report rather than a crash.
    LaunchedEffect(matchesUrl) {
        // Requests the channel list that reaches this screen through allChannels; the match fetch
        // follows it in the same coroutine.
        channelsViewModel.loadData()
        runCatching {
            fetchMatches(matchesUrl)
        }.onSuccess {
            feed = it
        }.onFailure { error ->
            // Leaving the screen cancels the load; that is not a failure to show or report.
            if (error is CancellationException) throw error
            errorMessage = "تعذر تحميل المباريات"
            // The report carries the exception message, or the class name when the message is
            // null, plus the endpoint passed through DeviceLogReporter.maskUrl.
            DeviceLogReporter.report(
                context = context,
                event = "matches_load_failed",
                message = error.message ?: error::class.java.simpleName,
                screen = "matches",
                extra = "endpoint=" + DeviceLogReporter.maskUrl(matchesUrl),
            )
        }
        // Set before loading drops, so any later press of the refresh button, which turns loading
        // back to true, passes the guard in the refresh effect.
        firstLoadDone = true
        loading = false
    }

    // Manual refresh; only runs once the first load has finished, whether it failed or not.
    LaunchedEffect(loading) {
        // This effect also runs on first composition, while the first load is still running, so
        // it returns and leaves the initial fetch to the effect above. Setting loading to false at
        // the end restarts this effect, which then exits on the !loading check.
        if (!loading || !firstLoadDone) return@LaunchedEffect
        // Clears the old message first, so a refresh that succeeds removes the error text and one
        // that fails replaces it.
        errorMessage = null
        runCatching {
            fetchMatches(matchesUrl)
        }.onSuccess {
            feed = it
        }.onFailure { error ->
            if (error is CancellationException) throw error
            errorMessage = "تعذر تحديث المباريات"
            DeviceLogReporter.report(
                context = context,
                event = "matches_refresh_failed",
                message = error.message ?: error::class.java.simpleName,
                screen = "matches",
                extra = "endpoint=" + DeviceLogReporter.maskUrl(matchesUrl),
            )
        }
        // Ends the refresh. This restarts the effect, whose guard then returns at once, so one
        // button press gives one fetch. A press while a fetch is running leaves loading unchanged
        // and starts nothing.
        loading = false
    }

    // Formatted once with the device's default time zone, in the same year-month-day text form
    // that each match's date field is compared against. It is kept for as long as this composition
    // lives.
    val today = remember {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    }
    // Recomputed only when the match list or the tab changes. The sort puts live before upcoming
    // before finished before any other status, then lower priority numbers first, then date and
    // time compared as plain strings. Those strings order chronologically only when they are
    // zero-padded.
    val filtered = remember(feed.matches, selectedTab) {
        when (selectedTab) {
            MatchTab.TODAY -> feed.matches.filter { it.date == today && it.status != "finished" }
            // A match without a priority field parses as 100, so it appears here only if marked
            // important. Priority 30 qualifies; 31 does not.
            MatchTab.IMPORTANT -> feed.matches.filter { (it.important || it.priority <= 30) && it.status != "finished" }
            MatchTab.RESULTS -> feed.matches.filter { it.status == "finished" }
            MatchTab.LEAGUES -> feed.matches
        }.sortedWith(compareBy<MatchItem>({ statusRank(it.status) }, { it.priority }, { it.date }, { it.time }))
    }
    // Uses the same comparator as the list, but over all unfinished matches regardless of the
    // selected tab. A live match with priority 90 therefore beats an upcoming one with priority 5.
    // The result is null when the feed is empty or every match is finished, and that hides the
    // featured card.
    val topMatch = remember(feed.matches) {
        feed.matches
            .filter { it.status != "finished" }
            .minWithOrNull(compareBy<MatchItem>({ statusRank(it.status) }, { it.priority }, { it.date }, { it.time }))
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.SportsSoccer, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(8.dp))
            Text(
                "المباريات",
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(Modifier.weight(1f))
            // Only flips the flag. The refresh effect reacts to it, and it refetches once the first
            // load has finished.
            IconButton(onClick = { loading = true }, content = MatchesScreenSingletons.refreshIcon)
        }

        Spacer(Modifier.height(10.dp))

        // The featured card and the list cards use the same open handler: the stream is recorded
        // as recently watched, then onChannelClick receives the URL from buildStreamUrl.
        topMatch?.let { match ->
            FeaturedMatch(
                item = match,
                stream = findMatchChannel(match, channels),
                onOpen = { stream ->
                    channelsViewModel.addRecentlyWatched(stream.streamId)
                    onChannelClick(
                        channelsViewModel.buildStreamUrl(stream.streamId),
                        stream.name,
                        stream.streamId,
                    )
                },
            )
            Spacer(Modifier.height(10.dp))
        }

        MatchTabs(selectedTab = selectedTab, onSelect = { selectedTab = it })
        Spacer(Modifier.height(10.dp))
        // Passes the raw updated_at text from the feed; FeedMeta hides itself while that text is
        // blank.
        FeedMeta(feed.updatedAt)

        Spacer(Modifier.height(8.dp))

        // Branch order matters. The spinner and the error text are used only while there are no
        // matches at all, so during a refresh, or after a failed one, the old list stays visible
        // and errorMessage is not shown. When data is present, an empty tab shows the
        // section-empty text instead.
        when {
            loading && feed.matches.isEmpty() -> LoadingMatches()
            errorMessage != null && feed.matches.isEmpty() -> EmptyMatches(errorMessage ?: "لا توجد بيانات")
            filtered.isEmpty() -> EmptyMatches("لا توجد مباريات في هذا القسم")
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Keys must be unique within the list, or LazyColumn throws. The feed may repeat an id,
                // and a match without an id falls back to its array index, so the position is part of
                // the key.
                itemsIndexed(
                    filtered,
                    key = { index, match -> "$index:${match.id}" },
                ) { _, match ->
                    MatchCard(
                        item = match,
                        stream = findMatchChannel(match, channels),
                        onOpen = { stream ->
                            channelsViewModel.addRecentlyWatched(stream.streamId)
                            onChannelClick(
                                channelsViewModel.buildStreamUrl(stream.streamId),
                                stream.name,
                                stream.streamId,
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * The selected index is the enum ordinal, and the tabs are drawn from MatchTab.entries in the same
 * declaration order, so the highlighted tab matches selectedTab.
 */
@Composable
private fun MatchTabs(
    selectedTab: MatchTab,
    onSelect: (MatchTab) -> Unit,
) {
    ScrollableTabRow(
        selectedTabIndex = selectedTab.ordinal,
        containerColor = Color.Transparent,
        edgePadding = 0.dp,
    ) {
        // Both when expressions over the tab are exhaustive, so adding a MatchTab value fails to
        // compile until it gets a label and an icon.
        MatchTab.entries.forEach { tab ->
            Tab(
                selected = selectedTab == tab,
                onClick = { onSelect(tab) },
                text = {
                    Text(
                        when (tab) {
                            MatchTab.TODAY -> "اليوم"
                            MatchTab.IMPORTANT -> "المهمة"
                            MatchTab.RESULTS -> "النتائج"
                            MatchTab.LEAGUES -> "الدوريات"
                        },
                    )
                },
                icon = {
                    Icon(
                        when (tab) {
                            MatchTab.TODAY -> Icons.Default.CalendarMonth
                            MatchTab.IMPORTANT -> Icons.Default.Star
                            MatchTab.RESULTS -> Icons.Default.FlashOn
                            MatchTab.LEAGUES -> Icons.Default.SportsScore
                        },
                        contentDescription = null,
                    )
                },
            )
        }
    }
}

@Composable
private fun FeedMeta(updatedAt: String) {
    // The text is blank before the first successful fetch and when the feed has no updated_at
    // field; in either case nothing is drawn.
    if (updatedAt.isBlank()) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Default.Verified,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.width(6.dp))
        Text(
            "مصدر موثوق - آخر تحديث: $updatedAt",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * stream is the result of findMatchChannel. When it is null, the button is disabled and shows the
 * unavailable text, and the click handler's let does nothing.
 */
@Composable
private fun FeaturedMatch(
    item: MatchItem,
    stream: LiveStream?,
    onOpen: (LiveStream) -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Default.EmojiEvents,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    "أقرب مباراة مهمة",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.weight(1f))
                // Shows the feed's time text as given, or the parser's placeholder when the field
                // is missing.
                Text(item.time, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Black)
            }
            Spacer(Modifier.height(8.dp))
            // League names known to displayLeagueName are shown translated; any other value,
            // including a blank one, is shown unchanged.
            Text(
                displayLeagueName(item.league),
                color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.8f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelMedium,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                "${item.home}  ضد  ${item.away}",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.Black,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(10.dp))
            Button(
                onClick = { stream?.let(onOpen) },
                enabled = stream != null,
                shape = RoundedCornerShape(12.dp),
            ) {
                Icon(Icons.Default.LiveTv, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(6.dp))
                Text(if (stream != null) "شاهد المباراة" else "القناة غير متوفرة")
            }
        }
    }
}

@Composable
private fun LoadingMatches() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
private fun EmptyMatches(text: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                Icons.Default.EventBusy,
                contentDescription = null,
                modifier = Modifier.size(52.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(10.dp))
            Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * Renders one match. A non-null stream enables the play button and supplies the channel label, and
 * a null one leaves the button disabled.
 */
@Composable
internal fun MatchCard(
    item: MatchItem,
    stream: LiveStream?,
    onOpen: (LiveStream) -> Unit,
) {
    // Uses three colours: one for live, one for finished, and one for every other status, matching
    // the three labels StatusPill picks from the same field.
    val statusColor = when (item.status) {
        "live" -> Color(0xFFE53935)
        "finished" -> Color(0xFF607D8B)
        else -> Color(0xFF1E88E5)
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                StatusPill(item.status, statusColor)
                Spacer(Modifier.width(8.dp))
                Text(
                    displayLeagueName(item.league),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium,
                )
                Text(
                    item.time,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                )
            }

            Spacer(Modifier.height(12.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                TeamName(item.home, modifier = Modifier.weight(1f))
                // A blank score, which is the parser default when the field is missing, is
                // replaced by the versus word between the team names.
                Text(
                    item.score.ifBlank { "ضد" },
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Black,
                )
                TeamName(item.away, modifier = Modifier.weight(1f))
            }

            Spacer(Modifier.height(12.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Default.LiveTv,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Spacer(Modifier.width(6.dp))
                // The label falls back from the matched stream's name to the first channel named
                // in the feed, then to a fixed placeholder when the match lists no channels. Only
                // a matched stream gets the normal text colour.
                Text(
                    stream?.name ?: item.channels.firstOrNull() ?: "لم تحدد قناة",
                    modifier = Modifier.weight(1f),
                    color = if (stream != null) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )

                Button(
                    onClick = { stream?.let(onOpen) },
                    enabled = stream != null,
                    shape = RoundedCornerShape(10.dp),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                ) {
                    Icon(Icons.Default.PlayArrow, contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(6.dp))
                    Text(if (stream != null) "شاهد الآن" else "القناة غير متوفرة")
                }
            }
        }
    }
}

@Composable
private fun StatusPill(status: String, color: Color) {
    // Any status other than live or finished, including values that statusRank ranks last, is
    // labelled as upcoming.
    val text = when (status) {
        "live" -> "مباشر"
        "finished" -> "انتهت"
        else -> "قادمة"
    }
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(color.copy(alpha = 0.14f))
            .padding(horizontal = 9.dp, vertical = 4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(text, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
private fun TeamName(name: String, modifier: Modifier = Modifier) {
    Text(
        name,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Runs the blocking HTTP read and the JSON parsing on the IO dispatcher. Errors are not caught
 * here: a timeout, an HTTP error status (getInputStream throws for 4xx and 5xx) or a body that is
 * not a JSON object all propagate to the runCatching in the caller.
 */
private suspend fun fetchMatches(matchesUrl: String): MatchFeed = withContext(Dispatchers.IO) {
    // Timestamp parameter bypasses intermediate caches.
    val separator = if (matchesUrl.contains("?")) "&" else "?"
    // A URL that already has a query, such as feed?x=1, becomes feed?x=1&ts=<millis>; a URL
    // without one gets ?ts=<millis>.
    val url = "$matchesUrl${separator}ts=${System.currentTimeMillis()}"
    val connection = (URL(url).openConnection() as HttpURLConnection).apply {
        // Allows ten seconds to connect and ten for each read, so a stalled server ends in an
        // exception rather than an endless spinner.
        connectTimeout = 10_000
        readTimeout = 10_000
        requestMethod = "GET"
        useCaches = false
    }
    connection.inputStream.use { stream ->
        val jsonText = stream.bufferedReader().use { it.readText() }
        val root = JSONObject(jsonText)
        // A missing or non-array matches field gives an empty feed instead of an error.
        val array = root.optJSONArray("matches") ?: JSONArray()
        val matches = buildList {
            for (i in 0 until array.length()) {
                // Entries that are not objects are skipped, but the index i still counts them.
                // Fallback ids therefore keep the original array positions: a missing id at
                // position 3 becomes "3" even if position 1 was skipped.
                val obj = array.optJSONObject(i) ?: continue
                // Missing fields get display defaults. date and score default to empty, so a match
                // without a date never equals today and never shows a score. priority defaults to
                // 100, above the IMPORTANT cut-off of 30.
                add(
                    MatchItem(
                        id = obj.optString("id", i.toString()),
                        league = obj.optString("league", "بطولة"),
                        home = obj.optString("home", "الفريق الأول"),
                        away = obj.optString("away", "الفريق الثاني"),
                        date = obj.optString("date"),
                        time = obj.optString("time", "--:--"),
                        status = obj.optString("status", "upcoming"),
                        score = obj.optString("score"),
                        channels = obj.optJSONArray("channels").toStringList(),
                        important = obj.optBoolean("important", false),
                        priority = obj.optInt("priority", 100),
                    ),
                )
            }
        }
        // updated_at is read from the root object, not from each match.
        MatchFeed(
            updatedAt = root.optString("updated_at"),
            matches = matches,
        )
    }
}

/**
 * A lower rank sorts first in both the list and the featured pick. A status outside the three
 * known values ranks 3, after finished. The comparison is exact, so "Live" ranks 3.
 */
internal fun statusRank(status: String): Int = when (status) {
    "live" -> 0
    "upcoming" -> 1
    "finished" -> 2
    else -> 3
}

/**
 * A null array gives an empty list, and blank entries are dropped, so the result never contains
 * blank names. Entries that are not strings are turned into their string form by optString.
 */
private fun JSONArray?.toStringList(): List<String> {
    if (this == null) return emptyList()
    return buildList {
        for (i in 0 until length()) {
            optString(i).takeIf { it.isNotBlank() }?.let(::add)
        }
    }
}

/**
 * Returns the first stream, in the order of the channels list, whose normalized name contains, or
 * is contained in, any normalized channel name of the match. For example, "Sport Channel 1 HD" and
 * "SPORT CHANNEL 1" both reduce to sportchannel1 and match. The result is null when the match
 * lists no usable channel names.
 */
internal fun findMatchChannel(match: MatchItem, channels: List<LiveStream>): LiveStream? {
    // Blank keys, and streams whose name normalizes to blank, are skipped because an empty string
    // is contained in every name and would match the first stream.
    val names = match.channels.map { normalizeChannelName(it) }.filter { it.isNotBlank() }
    return channels.firstOrNull { stream ->
        val value = normalizeChannelName(stream.name)
        value.isNotBlank() && names.any { value.contains(it) || it.contains(value) }
    }
}

// Reduces channel names to a comparable key: unified brand spelling, no quality tags or punctuation.
private fun normalizeChannelName(value: String): String {
    // The order of the replacements matters. fhd is removed before hd; the other way round, "x
    // fhd" would keep a stray f and become xf. The brand spellings, written with and without a
    // space and in Arabic script, are unified while spaces still separate the words. The final
    // regex then drops every character that is not a lowercase Latin letter, a digit or in the
    // Arabic block U+0600 to U+06FF, spaces included.
    return value
        .lowercase(Locale.US)
        .replace("bein sports", "bein sport")
        .replace("beinsports", "bein sport")
        .replace("بي ان سبورت", "bein sport")
        .replace("بى ان سبورت", "bein sport")
        .replace("قناة", "")
        .replace("fhd", "")
        .replace("hd", "")
        .replace("max", "")
        .replace(Regex("""[^a-z0-9\u0600-\u06ff]+"""), "")
}

/**
 * Matches the feed's English league name exactly and case-sensitively. Only the two listed
 * spellings map to the first entry, and any other value is returned unchanged.
 */
private fun displayLeagueName(value: String): String = when (value) {
    "Spanish LaLiga", "LALIGA" -> "الدوري الإسباني"
    "English Premier League" -> "الدوري الإنجليزي"
    "Italian Serie A" -> "الدوري الإيطالي"
    "German Bundesliga" -> "الدوري الألماني"
    "French Ligue 1" -> "الدوري الفرنسي"
    "Dutch Eredivisie" -> "الدوري الهولندي"
    "Portuguese Liga" -> "الدوري البرتغالي"
    "Turkish Super Lig" -> "الدوري التركي"
    "Liga MX" -> "الدوري المكسيكي"
    "MLS" -> "الدوري الأمريكي"
    "Saudi Pro League" -> "الدوري السعودي"
    "UEFA Champions League" -> "دوري أبطال أوروبا"
    "UEFA Europa League" -> "الدوري الأوروبي"
    "UEFA Conference League" -> "دوري المؤتمر الأوروبي"
    "FIFA World Cup" -> "كأس العالم"
    "FIFA World Cup Qualifying" -> "تصفيات كأس العالم"
    else -> value
}
