package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Maps a grid position to the span of the movie at that position.
class MoviesVodSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<*>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Passes the grid's span scope through unchanged, so span can read scope values such as
     * maxLineSpan.
     */
    override fun invoke(
        scope: LazyGridItemSpanScope,
        position: Int,
    ): GridItemSpan = span(scope, items[position])
}
