/*
 * Click action that reports its fixed tab to onSelect each time it is invoked.
 */
package com.garvolix.ui.screens

internal class MatchTabClick(
    private val onSelect: (MatchTab) -> Unit,
    private val tab: MatchTab
) : () -> Unit {
    override fun invoke() {
        onSelect(tab)
    }
}
