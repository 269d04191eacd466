/*
 * Bundles series with the categories their entries refer to.
 */
package com.garvolix.domain.usecase

import com.garvolix.model.Category
import com.garvolix.model.SeriesInfo

data class SeriesData(
    val series: List<SeriesInfo>,
    val categories: List<Category>
)
