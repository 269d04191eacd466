/*
 * Builds ChannelsViewModel objects for the Dagger graph. The two providers are stored at
 * construction, and each get() call pulls a repository and a preferences object from them and
 * hands both to newInstance, which runs the constructor.
 */
package com.garvolix.ui.viewmodel;

import com.garvolix.data.preferences.AppPreferences;
import com.garvolix.domain.repository.XtreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelsViewModel_Factory implements Factory<ChannelsViewModel> {
  private final Provider<XtreamRepository> repositoryProvider;

  private final Provider<AppPreferences> prefsProvider;

  public ChannelsViewModel_Factory(Provider<XtreamRepository> repositoryProvider,
      Provider<AppPreferences> prefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ChannelsViewModel get() {
    // A new ChannelsViewModel is made on every call. Whether the repository and preferences are
    // shared between calls depends only on how their providers are scoped.
    return newInstance(repositoryProvider.get(), prefsProvider.get());
  }

  /**
   * Wraps the providers without calling them, so no dependency is created until get() runs.
   */
  public static ChannelsViewModel_Factory create(Provider<XtreamRepository> repositoryProvider,
      Provider<AppPreferences> prefsProvider) {
    return new ChannelsViewModel_Factory(repositoryProvider, prefsProvider);
  }

  /**
   * Lets code that already holds both dependencies build the view model directly.
   */
  public static ChannelsViewModel newInstance(XtreamRepository repository, AppPreferences prefs) {
    return new ChannelsViewModel(repository, prefs);
  }
}
