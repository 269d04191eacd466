/*
 * A no-argument callback that calls the view model's loadData with true.
 */
package com.garvolix.ui.screens

import com.garvolix.ui.viewmodel.ChannelsViewModel

class MainScreenLoadDataAction(
    private val viewModel: ChannelsViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.loadData(true)
    }
}
