package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Only lambda-2 has a receiver (LazyGridItemScope); the others take none. Each lambda-N mirrors
 * mainScreenLambdaN by number.
 */
object `ComposableSingletons$MainScreenKt` {
    internal val `lambda-1`: @Composable () -> Unit = mainScreenLambda1
    internal val `lambda-2`: @Composable LazyGridItemScope.() -> Unit = mainScreenLambda2
    internal val `lambda-3`: @Composable () -> Unit = mainScreenLambda3
    internal val `lambda-4`: @Composable () -> Unit = mainScreenLambda4
    internal val `lambda-5`: @Composable () -> Unit = mainScreenLambda5
    internal val `lambda-6`: @Composable () -> Unit = mainScreenLambda6
}
