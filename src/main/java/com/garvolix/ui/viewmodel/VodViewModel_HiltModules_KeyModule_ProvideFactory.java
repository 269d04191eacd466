/*
 * Exposes the VodViewModel key string as a Dagger Factory. It delegates to KeyModule.provide and
 * reuses one stateless instance.
 */
package com.garvolix.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast with an exception if the provide method yields null.
    return Preconditions.checkNotNullFromProvides(VodViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The shared INSTANCE is created lazily and thread-safely when create() first loads this holder
   * class.
   */
  private static final class InstanceHolder {
    private static final VodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VodViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
