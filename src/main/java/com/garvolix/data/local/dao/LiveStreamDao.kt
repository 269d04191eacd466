/*
 * Accesses the cached stream table as a whole, and both reads sort by name ascending. One read is
 * a Flow that re-emits on each table change, the other a one-time suspend snapshot; count lets
 * callers check whether any cache exists.
 */
package com.garvolix.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garvolix.data.local.entity.LiveStreamEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LiveStreamDao {
    @Query("SELECT * FROM live_streams ORDER BY name ASC")
    fun getAllStreams(): Flow<List<LiveStreamEntity>>

    @Query("SELECT * FROM live_streams ORDER BY name ASC")
    suspend fun getAllStreamsOnce(): List<LiveStreamEntity>

    /**
     * REPLACE overwrites rows that share a streamId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(streams: List<LiveStreamEntity>)

    @Query("DELETE FROM live_streams")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM live_streams")
    suspend fun count(): Int
}
