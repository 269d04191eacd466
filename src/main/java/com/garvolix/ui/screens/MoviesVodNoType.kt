package com.garvolix.ui.screens

// Default content type for movie grid items: none.
object MoviesVodNoType : (Any?) -> Void? {
    /**
     * Returns null for every item, so all grid items share one content type.
     */
    override fun invoke(item: Any?): Void? = null
}
