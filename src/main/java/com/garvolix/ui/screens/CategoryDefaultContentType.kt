package com.garvolix.ui.screens

/**
 * Default content type for category items: none.
 */
internal object CategoryDefaultContentType : (Any?) -> Any? {

    /**
     * Returns null for every item, so all category items share one content type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
