/*
 * Builds LoginViewModel objects for the Dagger graph. The constructor stores a login use-case
 * provider and a preferences provider, and get() pulls one value from each and passes them to
 * newInstance, which calls the LoginViewModel constructor.
 */
package com.garvolix.ui.viewmodel;

import com.garvolix.data.preferences.AppPreferences;
import com.garvolix.domain.usecase.LoginUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<AppPreferences> prefsProvider;

  public LoginViewModel_Factory(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AppPreferences> prefsProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call yields a fresh LoginViewModel. The providers are queried in constructor-argument
    // order: use case first, then preferences.
    return newInstance(loginUseCaseProvider.get(), prefsProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get() is called.
   */
  public static LoginViewModel_Factory create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AppPreferences> prefsProvider) {
    return new LoginViewModel_Factory(loginUseCaseProvider, prefsProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static LoginViewModel newInstance(LoginUseCase loginUseCase, AppPreferences prefs) {
    return new LoginViewModel(loginUseCase, prefs);
  }
}
