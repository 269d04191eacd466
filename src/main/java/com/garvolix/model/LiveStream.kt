/*
 * Gson model of a live channel. The screens use streamId as grid key and favourite id, and the
 * icon and category may be null.
 */
package com.garvolix.model

import com.google.gson.annotations.SerializedName

data class LiveStream(
    @SerializedName("stream_id") val streamId: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("stream_icon") val streamIcon: String? = null,
    @SerializedName("category_id") val categoryId: String? = null,
)
