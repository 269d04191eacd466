/*
 * Click action that passes the captured channel to onOpen; a null channel makes the click do
 * nothing.
 */
package com.garvolix.ui.screens

import com.garvolix.model.LiveStream

internal class FeaturedMatchOpenClick(
    private val channel: LiveStream?,
    private val onOpen: (LiveStream) -> Unit
) : () -> Unit {
    override fun invoke() {
        channel?.let {
            onOpen(it)
        }
    }
}
