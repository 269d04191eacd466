/*
 * Gson model of a series entry. Its cover and category default to null when the server omits them.
 */
package com.garvolix.model

import com.google.gson.annotations.SerializedName

data class SeriesInfo(
    @SerializedName("series_id") val seriesId: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("cover") val cover: String? = null,
    @SerializedName("category_id") val categoryId: String? = null,
)
