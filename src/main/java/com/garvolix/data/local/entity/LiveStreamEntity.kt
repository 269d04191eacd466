/*
 * Row of the live_streams table, keyed by streamId. cachedAt defaults to construction time in
 * epoch milliseconds, not insert time.
 */
package com.garvolix.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "live_streams")
data class LiveStreamEntity(
    @PrimaryKey val streamId: Int,
    val name: String,
    val streamIcon: String?,
    val categoryId: String?,
    val cachedAt: Long = System.currentTimeMillis(),
)
