/*
 * Turns a per-item content-type function into an index lookup over items.
 */
package com.garvolix.ui.screens

internal class CategoryContentTypeLookup<T>(private val contentType: (T) -> Any?, private val items: List<T>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
