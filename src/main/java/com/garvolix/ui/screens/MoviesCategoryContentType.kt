package com.garvolix.ui.screens

// Maps a list position to the content type of the category at that position.
class MoviesCategoryContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Position must be within items. A null from contentType leaves the item untyped.
     */
    override fun invoke(position: Int): Any? = contentType(items[position])
}
