/*
 * Bundles movies with the categories their entries refer to.
 */
package com.garvolix.domain.usecase

import com.garvolix.model.Category
import com.garvolix.model.VodStream

data class VodData(
    val movies: List<VodStream>,
    val categories: List<Category>
)
