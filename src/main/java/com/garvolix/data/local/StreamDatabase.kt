/*
 * Defines the Room database that caches live streams and categories in stream_cache.db and hands
 * out one shared instance. getInstance reads the volatile field without locking and builds the
 * database only inside the synchronized block. Callers reach the tables through the two DAO
 * accessors.
 */
package com.garvolix.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garvolix.data.local.dao.CategoryDao
import com.garvolix.data.local.dao.LiveStreamDao
import com.garvolix.data.local.entity.CategoryEntity
import com.garvolix.data.local.entity.LiveStreamEntity

@Database(
    entities = [LiveStreamEntity::class, CategoryEntity::class],
    version = 1,
    exportSchema = true,
)
abstract class StreamDatabase : RoomDatabase() {
    abstract fun liveStreamDao(): LiveStreamDao
    abstract fun categoryDao(): CategoryDao

    companion object {
        @Volatile private var INSTANCE: StreamDatabase? = null

        fun getInstance(context: Context): StreamDatabase =
            INSTANCE ?: synchronized(this) {
                // The second check stops two threads that both saw null from each building a
                // database. With destructive fallback, a version change that has no migration
                // drops and recreates the cached tables.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    StreamDatabase::class.java,
                    "stream_cache.db"
                ).fallbackToDestructiveMigration()
                .build()
                .also { INSTANCE = it }
            }
    }
}
