/*
 * Maps an index to contentType(items[index]); an index outside the list throws from the list
 * access.
 */
package com.garvolix.ui.screens

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
