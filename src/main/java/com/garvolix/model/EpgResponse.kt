package com.garvolix.model

import com.google.gson.annotations.SerializedName

data class EpgResponse(
    @SerializedName("epg_listings") val epgListings: List<EpgListing> = emptyList(),
)

/**
 * One short-EPG entry; title and description arrive base64-encoded, start/end as
 * "yyyy-MM-dd HH:mm:ss" and the timestamps in epoch seconds.
 */
data class EpgListing(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("start") val start: String? = null,
    @SerializedName("end") val end: String? = null,
    @SerializedName("start_timestamp") val startTimestamp: Long? = null,
    @SerializedName("stop_timestamp") val stopTimestamp: Long? = null,
)
