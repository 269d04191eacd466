package com.garvolix.ui.screens

// Default content type for category items: none.
object MoviesCategoryNoType : (Any?) -> Void? {
    /**
     * Returns null for every item, so all category items share one content type.
     */
    override fun invoke(item: Any?): Void? = null
}
