/*
 * Maps a grid index to its item's key by applying key to items.
 */
package com.garvolix.ui.screens

internal class SeriesKeyLookup<T>(private val key: (T) -> Any, private val items: List<T>) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
