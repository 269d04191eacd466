/*
 * A private function object that negates its Int argument, so -7 becomes 7.
 */
package com.garvolix.ui.screens

private object NegateIntOther : Function1<Int, Int> {
    override fun invoke(dy: Int) = -dy
}
