package com.garvolix.ui.screens

// Default content type for lazy list items: always null.
object NullItemKey : (Any?) -> Nothing? {
    override operator fun invoke(value: Any?): Nothing? {
        return null
    }
}
