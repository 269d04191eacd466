/*
 * Gson model of a category. A missing field falls back to an empty string, or to 0 for parentId.
 */
package com.garvolix.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("category_id") val categoryId: String = "",
    @SerializedName("category_name") val categoryName: String = "",
    @SerializedName("parent_id") val parentId: Int = 0,
)
