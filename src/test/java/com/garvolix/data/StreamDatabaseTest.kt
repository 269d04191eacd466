/*
 * Checks the Room DAOs directly: a second insert with an existing key replaces the row, one-shot
 * and Flow reads return the same rows, categories are filtered by type, and the delete calls empty
 * the tables. The database comes from the shared getInstance and is closed at the end.
 */
package com.garvolix.data

import androidx.test.core.app.ApplicationProvider
import com.garvolix.data.local.StreamDatabase
import com.garvolix.data.local.entity.CategoryEntity
import com.garvolix.data.local.entity.LiveStreamEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamDatabaseTest {
    @Test
    fun daosInsertReplaceByKeyAndReadBack() = runBlocking {
        val db = StreamDatabase.getInstance(ApplicationProvider.getApplicationContext())
        val streams = db.liveStreamDao()
        // Inserted out of id order. The Flow read below still returns ids 1 and 2 in that order.
        streams.insertAll(listOf(LiveStreamEntity(2, "Beta", null, "1"), LiveStreamEntity(1, "Alpha", null, "1")))
        // Stream 2 is inserted again, so its row is replaced and the count stays at 2.
        streams.insertAll(listOf(LiveStreamEntity(2, "Gamma", "icon", "2")))
        assertEquals(listOf("Alpha", "Gamma"), streams.getAllStreamsOnce().map { it.name })
        assertEquals(listOf(1, 2), streams.getAllStreams().first().map { it.streamId })
        assertEquals(2, streams.count())

        val categories = db.categoryDao()
        categories.insertAll(listOf(CategoryEntity("1", "News", type = "live"), CategoryEntity("10", "Action", type = "vod")))
        // Category "1" is replaced even though its type changes from live to vod, so the key is
        // the category id alone.
        categories.insertAll(listOf(CategoryEntity("1", "Drama", type = "vod")))
        assertEquals(setOf("Action", "Drama"), categories.getCategoriesByTypeOnce("vod").map { it.categoryName }.toSet())
        // The earlier live row was the one replaced, so no live category is left.
        assertTrue(categories.getCategoriesByType("live").first().isEmpty())
        categories.deleteByType("vod")
        streams.deleteAll()
        assertTrue(categories.getCategoriesByTypeOnce("vod").isEmpty())
        assertEquals(0, streams.count())
        db.close()
    }
}
