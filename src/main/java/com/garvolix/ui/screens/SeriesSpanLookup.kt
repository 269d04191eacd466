/*
 * Turns a per-item span function into an index-based grid span callback, passing the span scope
 * through unchanged with the item at that index.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class SeriesSpanLookup<T>(private val span: (LazyGridItemSpanScope, T) -> GridItemSpan, private val items: List<T>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
