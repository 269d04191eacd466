/*
 * An identity function object that returns the given Int unchanged, for any (Int) -> Int offset
 * parameter.
 */
package com.garvolix.ui.screens

internal object FullHeightOffset : (Int) -> Int {
    override fun invoke(p1: Int): Int = p1
}
