/*
 * Builds VodViewModel objects for the Dagger graph. The constructor stores a repository provider
 * and a preferences provider, and each get() call resolves both and forwards them to newInstance,
 * which invokes the VodViewModel constructor.
 */
package com.garvolix.ui.viewmodel;

import com.garvolix.data.preferences.AppPreferences;
import com.garvolix.domain.repository.XtreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VodViewModel_Factory implements Factory<VodViewModel> {
  private final Provider<XtreamRepository> repositoryProvider;

  private final Provider<AppPreferences> prefsProvider;

  public VodViewModel_Factory(Provider<XtreamRepository> repositoryProvider,
      Provider<AppPreferences> prefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public VodViewModel get() {
    // A new VodViewModel is created on every call. Whether the dependencies are shared depends on
    // how their providers are scoped.
    return newInstance(repositoryProvider.get(), prefsProvider.get());
  }

  /**
   * Stores the providers without resolving them, so creating the factory has no side effects.
   */
  public static VodViewModel_Factory create(Provider<XtreamRepository> repositoryProvider,
      Provider<AppPreferences> prefsProvider) {
    return new VodViewModel_Factory(repositoryProvider, prefsProvider);
  }

  /**
   * Builds the view model straight from ready dependencies, bypassing the providers.
   */
  public static VodViewModel newInstance(XtreamRepository repository, AppPreferences prefs) {
    return new VodViewModel(repository, prefs);
  }
}
