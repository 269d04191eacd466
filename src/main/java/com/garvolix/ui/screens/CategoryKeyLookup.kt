/*
 * Turns a per-item key function into an index lookup over items.
 */
package com.garvolix.ui.screens

internal class CategoryKeyLookup<T>(private val key: (T) -> Any, private val items: List<T>) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
