package com.garvolix.ui.screens

import androidx.compose.runtime.Composable

/**
 * Each lambda-N points at loginScreenLambdaN, so the one top-level instance is shared rather than
 * created again.
 */
object `ComposableSingletons$LoginScreenKt` {
    internal val `lambda-1`: @Composable () -> Unit = loginScreenLambda1
    internal val `lambda-2`: @Composable () -> Unit = loginScreenLambda2
    internal val `lambda-3`: @Composable () -> Unit = loginScreenLambda3
    internal val `lambda-4`: @Composable () -> Unit = loginScreenLambda4
    internal val `lambda-5`: @Composable () -> Unit = loginScreenLambda5
    internal val `lambda-6`: @Composable () -> Unit = loginScreenLambda6
}
