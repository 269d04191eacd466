package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState

import com.garvolix.model.SeriesInfo

/**
 * A series poster's tap handler — opens the series via [onSeriesClick] and
 * reports an error if that fails.
 */
internal class SeriesClickAction(
    private val series: SeriesInfo,
    private val onSeriesClick: (String, String, Int) -> Unit,
    private val seriesError: MutableState<String?>,
) : () -> Unit {
    /**
     * Any Exception thrown by onSeriesClick is caught and shown as a fixed message in seriesError,
     * so it never escapes the tap handler.
     */
    override fun invoke() {
        try {
            onSeriesClick("", series.name, series.seriesId)
        } catch (e: Exception) {
            seriesError.value = "تعذر فتح المسلسل"
        }
    }
}
