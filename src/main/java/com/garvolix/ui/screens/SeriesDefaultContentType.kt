package com.garvolix.ui.screens

/**
 * Default content type for series grid items: none.
 */
internal object SeriesDefaultContentType : (Any?) -> Any? {

    /**
     * Null for every item, so all grid items share one content type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
