/*
 * A function object that returns the negated Int, for example 3 becomes -3.
 */
package com.garvolix.ui.screens

internal object NegateInt : Function1<Int, Int> {
    override fun invoke(dx: Int) = -dx
}
