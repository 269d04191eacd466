/*
 * Click action that calls onOpen with the captured channel only when that channel is non-null.
 */
package com.garvolix.ui.screens

import com.garvolix.model.LiveStream

internal class MatchCardOpenClick(
    private val channel: LiveStream?,
    private val onOpen: (LiveStream) -> Unit
) : () -> Unit {
    override fun invoke() {
        channel?.let {
            onOpen(it)
        }
    }
}
