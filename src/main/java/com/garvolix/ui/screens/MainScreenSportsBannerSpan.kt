/*
 * Gives the item it is attached to a fixed span of three grid cells, whatever the span scope
 * holds.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object MainScreenSportsBannerSpan : Function1<LazyGridItemSpanScope, GridItemSpan> {

    override fun invoke(span: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(3)
    }
}
