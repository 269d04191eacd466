/*
 * Supplies the activity-level component that Hilt's view-model factory asks MainActivity for, and
 * wires three view models to the lazily built singletons of XStreamApp. The key set tells the
 * factory which view models this component serves. For those view models, the factory builds a
 * ViewModelComponentGlue through the builder and takes the provider stored under the same key.
 * Each provider reads the app's properties only when it runs, so the first view model created also
 * creates the repository, preferences and use case it needs.
 */
package com.garvolix

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garvolix.ui.viewmodel.ChannelsViewModel_Factory
import com.garvolix.ui.viewmodel.ChannelsViewModel_HiltModules_KeyModule_ProvideFactory
import com.garvolix.ui.viewmodel.LoginViewModel_Factory
import com.garvolix.ui.viewmodel.LoginViewModel_HiltModules
import com.garvolix.ui.viewmodel.VodViewModel_Factory
import com.garvolix.ui.viewmodel.VodViewModel_HiltModules_KeyModule_ProvideFactory
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * Hand-written stand-in for the activity component Hilt would generate: what hiltViewModel()
 * asks of MainActivity (hilt-android 2.49, String keys).
 */
class ActivityComponentGlue(private val app: XStreamApp) :
    GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {

    /**
     * Each key here is produced by the same provide() call that keys ViewModelComponentGlue's map,
     * so every listed view model has a matching provider.
     */
    override fun getViewModelKeys(): Set<String> = setOf(
        ChannelsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        VodViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        LoginViewModel_HiltModules.KeyModule.provide(),
    )

    /**
     * The saved-state handle and lifecycle are accepted and dropped, so none of these view models
     * receives them; each build() makes a new component and a new provider map.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        override fun savedStateHandle(handle: SavedStateHandle) = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun build(): ViewModelComponent = ViewModelComponentGlue(app)
    }
}

private class ViewModelComponentGlue(app: XStreamApp) :
    ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * Each get() on a provider builds a new view model. The inner lambdas put off reading
     * app.repository, app.preferences and app.loginUseCase until the generated factory asks for
     * them.
     */
    private val map = mapOf<String, Provider<ViewModel>>(
        ChannelsViewModel_HiltModules_KeyModule_ProvideFactory.provide() to
            Provider { ChannelsViewModel_Factory.create({ app.repository }, { app.preferences }).get() },
        VodViewModel_HiltModules_KeyModule_ProvideFactory.provide() to
            Provider { VodViewModel_Factory.create({ app.repository }, { app.preferences }).get() },
        LoginViewModel_HiltModules.KeyModule.provide() to
            Provider { LoginViewModel_Factory.create({ app.loginUseCase }, { app.preferences }).get() },
    )

    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> = map

    /**
     * None of the three view models is built with assisted values, so this map is empty.
     */
    override fun getHiltViewModelAssistedMap(): Map<String, Any> = emptyMap()
}
