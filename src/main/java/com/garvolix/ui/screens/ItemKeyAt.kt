/*
 * Maps a lazy list index to key(items[index]) for index-based key lookups.
 */
package com.garvolix.ui.screens

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
