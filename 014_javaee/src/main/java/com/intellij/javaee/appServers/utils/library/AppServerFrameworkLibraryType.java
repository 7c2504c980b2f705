package com.intellij.javaee.appServers.utils.library;

import com.intellij.openapi.roots.libraries.PersistentLibraryKind;

/** The kind of a server's framework library. */
public final class AppServerFrameworkLibraryType {
  /**
   * This kind id is stored with libraries of this kind; changing it breaks their link to this
   * kind.
   */
  public static final PersistentLibraryKind<AppServerFrameworkLibraryProperties> LIBRARY_KIND =
    new PersistentLibraryKind<>("javaee-app-server-framework") {
      @Override
      public AppServerFrameworkLibraryProperties createDefaultProperties() {
        return new AppServerFrameworkLibraryProperties();
      }
    };

  private AppServerFrameworkLibraryType() {
  }
}
