/*
 * Reads, replaces and clears cached categories, always filtered by the type column. The Flow query
 * re-emits whenever the table changes, while the suspend variant returns one snapshot.
 */
package com.garvolix.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garvolix.data.local.entity.CategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {
    @Query("SELECT * FROM categories WHERE type = :type")
    fun getCategoriesByType(type: String): Flow<List<CategoryEntity>>

    @Query("SELECT * FROM categories WHERE type = :type")
    suspend fun getCategoriesByTypeOnce(type: String): List<CategoryEntity>

    /**
     * REPLACE overwrites any existing row that has the same categoryId, even one of another type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(categories: List<CategoryEntity>)

    @Query("DELETE FROM categories WHERE type = :type")
    suspend fun deleteByType(type: String)
}
