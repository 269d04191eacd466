/*
 * Row of the categories table, keyed by categoryId; the DAO filters and deletes by type.
 */
package com.garvolix.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey val categoryId: String,
    val categoryName: String,
    val parentId: Int = 0,
    val type: String,
)
