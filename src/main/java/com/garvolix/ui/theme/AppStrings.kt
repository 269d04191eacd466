/*
 * Supplies every user-visible text from a single value. AppStrings names each text as a field,
 * arabicStrings and englishStrings fill it in per language, and LocalAppStrings passes the chosen
 * table down the composition tree. A composable reads the active table through
 * LocalAppStrings.current, so switching language means providing the other table above the
 * screens. Because AppStrings declares no default values, a new field compiles only after both
 * tables supply it, which keeps the two tables aligned key for key.
 */
package com.garvolix.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * The Arabic table is also the fallback that LocalAppStrings returns when no provider sits above a
 * reader. Every argument is named, so the order here does not have to follow the AppStrings
 * constructor. Keys that share text in one language can differ in the other. In English, movies
 * and moviesTitle both read "Movies", and serverUrl, serverUrlLabel and serverUrlField all read
 * "Server URL". In Arabic, moviesTitle takes the definite article that movies lacks, and serverUrl
 * uses a different word from the other two. So a screen must use the exact key it means, even
 * where the English text looks interchangeable.
 */
val arabicStrings = AppStrings(
    liveTV = "البث المباشر", movies = "أفلام", series = "مسلسلات", favorites = "المفضلة",
    settings = "الإعدادات", all = "الكل", loading = "جاري التحميل...", retry = "إعادة المحاولة",
    search = "بحث", refresh = "تحديث", save = "حفظ", cancel = "إلغاء", logout = "تسجيل الخروج",
    back = "رجوع", close = "إغلاق",
    noResults = "لا توجد نتائج", noMatchingChannels = "لا توجد قنوات مطابقة",
    noMatchingMovies = "لا توجد أفلام مطابقة", noMatchingSeries = "لا توجد مسلسلات مطابقة",
    favoritesTitle = "المفضلة", recentlyWatched = "شاهدت مؤخراً",
    noChannels = "لا توجد قنوات", loadingChannels = "جاري تحميل القنوات...",
    sportsMatches = "رياضة ومباريات", searchChannels = "البحث عن قناة...",
    moviesTitle = "الأفلام", loadingMovies = "جاري تحميل الأفلام...",
    noMoviesFound = "لا توجد أفلام", searchMovies = "البحث عن فيلم...",
    seriesTitle = "المسلسلات", loadingSeries = "جاري تحميل المسلسلات...",
    noSeriesFound = "لا توجد مسلسلات", searchSeries = "البحث عن مسلسل...",
    noFavoritesYet = "لا توجد قنوات مفضلة بعد",
    addChannelsHint = "أضف قنوات من البث المباشر بالضغط على ♥",
    settingsTitle = "الإعدادات", account = "الحساب", username = "اسم المستخدم",
    serverUrl = "عنوان الخادم", changeServerUrl = "تغيير عنوان الخادم",
    serverUrlLabel = "رابط الخادم", language = "اللغة", languageArabic = "العربية",
    languageEnglish = "الإنجليزية", systemLanguage = "لغة النظام", appearance = "المظهر",
    dark = "داكن", light = "فاتح", system = "مظهر النظام", playerTextSize = "حجم خط المشغّل",
    small = "صغير", medium = "متوسط", large = "كبير", about = "حول التطبيق",
    appVersion = "إصدار التطبيق", iptvPlayer = "مشغّل IPTV",
    connectionMode = "طريقة الاتصال", selectProvince = "اختر محافظتك",
    manualEntry = "إدخال يدوي",
    province = "المحافظة", chooseProvince = "اختر المحافظة",
    serverLabel = "الخادم: ",
    usernameField = "اسم المستخدم", password = "كلمة المرور",
    rememberMe = "تذكرني", login = "تسجيل الدخول", serverUrlField = "رابط الخادم",
    live = "مباشر", lock = "قفل", unlock = "إلغاء القفل"
)

/**
 * This table must match the Arabic table key for key. usernameField and username hold the same text
 * in both languages. serverLabel also ends with a space here.
 */
val englishStrings = AppStrings(
    liveTV = "Live TV", movies = "Movies", series = "Series", favorites = "Favorites",
    settings = "Settings", all = "All", loading = "Loading...", retry = "Retry",
    search = "Search", refresh = "Refresh", save = "Save", cancel = "Cancel",
    logout = "Logout", back = "Back", close = "Close",
    noResults = "No results found", noMatchingChannels = "No matching channels",
    noMatchingMovies = "No matching movies", noMatchingSeries = "No matching series",
    favoritesTitle = "Favorites", recentlyWatched = "Recently Watched",
    noChannels = "No channels", loadingChannels = "Loading channels...",
    sportsMatches = "Sports & Matches", searchChannels = "Search channels...",
    moviesTitle = "Movies", loadingMovies = "Loading movies...",
    noMoviesFound = "No movies found", searchMovies = "Search movies...",
    seriesTitle = "Series", loadingSeries = "Loading series...",
    noSeriesFound = "No series found", searchSeries = "Search series...",
    noFavoritesYet = "No favorite channels yet",
    addChannelsHint = "Add channels from Live TV by tapping ♥",
    settingsTitle = "Settings", account = "Account", username = "Username",
    serverUrl = "Server URL", changeServerUrl = "Change Server URL",
    serverUrlLabel = "Server URL", language = "Language", languageArabic = "Arabic",
    languageEnglish = "English", systemLanguage = "System Language",
    appearance = "Appearance", dark = "Dark", light = "Light", system = "System",
    playerTextSize = "Player Text Size", small = "Small", medium = "Medium", large = "Large",
    about = "About", appVersion = "App Version", iptvPlayer = "IPTV Player",
    connectionMode = "Connection Mode", selectProvince = "Select Province",
    manualEntry = "Manual Entry",
    province = "Province", chooseProvince = "Choose Province",
    serverLabel = "Server: ",
    usernameField = "Username", password = "Password",
    rememberMe = "Remember Me", login = "Login", serverUrlField = "Server URL",
    live = "LIVE", lock = "Lock", unlock = "Unlock"
)

/**
 * compositionLocalOf uses structural equality by default. When a provider supplies a different
 * table, only composables that read LocalAppStrings.current recompose. Supplying a table that is
 * equal under data-class equality, such as a fresh copy of englishStrings, triggers no
 * recomposition. The default lambda runs only when a reader finds no provider above it, so a
 * screen composed without a provider shows the Arabic text. Switching language comes down to
 * providing arabicStrings or englishStrings. A table changed with copy() for a few fields works
 * the same way, because every field is a plain String.
 */
val LocalAppStrings: ProvidableCompositionLocal<AppStrings> = compositionLocalOf { arabicStrings }

/** Every text the screens show, one table per language. */
data class AppStrings(
    val liveTV: String, val movies: String, val series: String, val favorites: String,
    val settings: String, val all: String, val loading: String, val retry: String,
    val search: String, val refresh: String, val save: String, val cancel: String,
    val logout: String, val back: String, val close: String, val noResults: String,
    val noMatchingChannels: String, val noMatchingMovies: String, val noMatchingSeries: String,
    val favoritesTitle: String, val recentlyWatched: String, val noChannels: String,
    val loadingChannels: String, val sportsMatches: String, val searchChannels: String,
    val moviesTitle: String, val loadingMovies: String, val noMoviesFound: String,
    val searchMovies: String, val seriesTitle: String, val loadingSeries: String,
    val noSeriesFound: String, val searchSeries: String, val noFavoritesYet: String,
    val addChannelsHint: String, val settingsTitle: String, val account: String,
    val username: String, val serverUrl: String, val changeServerUrl: String,
    val serverUrlLabel: String, val language: String, val languageArabic: String,
    val languageEnglish: String, val systemLanguage: String, val appearance: String,
    val dark: String, val light: String, val system: String, val playerTextSize: String,
    val small: String, val medium: String, val large: String, val about: String,
    val appVersion: String, val iptvPlayer: String, val connectionMode: String,
    val selectProvince: String, val manualEntry: String, val province: String,
    val chooseProvince: String, val serverLabel: String, val usernameField: String,
    val password: String, val rememberMe: String, val login: String, val serverUrlField: String,
    val live: String, val lock: String, val unlock: String
)
