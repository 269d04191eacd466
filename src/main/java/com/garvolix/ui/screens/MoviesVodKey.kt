package com.garvolix.ui.screens

// Maps a grid position to the key of the movie at that position.
class MoviesVodKey(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    /**
     * Position must be within items, and the keys returned must be unique across the grid.
     */
    override fun invoke(position: Int): Any = key(items[position])
}
