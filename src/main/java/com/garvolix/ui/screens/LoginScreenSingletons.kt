package com.garvolix.ui.screens

import androidx.compose.runtime.Composable

/**
 * Each member points at the top-level login icon of the same name, so the one instance is shared
 * rather than created again.
 */
object LoginScreenSingletons {
    internal val provinceChipIcon: @Composable () -> Unit = loginProvinceChipIcon
    internal val manualEntryChipIcon: @Composable () -> Unit = loginManualEntryChipIcon
    internal val provinceFieldIcon: @Composable () -> Unit = loginProvinceFieldIcon
    internal val serverFieldIcon: @Composable () -> Unit = loginServerFieldIcon
    internal val usernameFieldIcon: @Composable () -> Unit = loginUsernameFieldIcon
    internal val passwordFieldIcon: @Composable () -> Unit = loginPasswordFieldIcon
}
