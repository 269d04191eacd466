/*
 * Registers VodViewModel with Dagger multibindings. BindsModule binds it into a ViewModel map
 * under its class-name string, and KeyModule adds that same string to a key set.
 */
package com.garvolix.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VodViewModel_HiltModules {
  private VodViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string from KeyModule.provide are the same literal and must change
     * together.
     */
    @Binds
    @IntoMap
    @StringKey("com.garvolix.ui.viewmodel.VodViewModel")
    public abstract ViewModel binds(VodViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garvolix.ui.viewmodel.VodViewModel";
    }
  }
}
