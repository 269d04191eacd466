package com.garvolix.ui.screens

// Maps a list position to the key of the category at that position.
class MoviesCategoryKey(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    /**
     * Position must be within items, and the keys returned must be unique across the list.
     */
    override fun invoke(position: Int): Any = key(items[position])
}
