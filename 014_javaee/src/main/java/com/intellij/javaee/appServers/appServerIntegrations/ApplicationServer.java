package com.intellij.javaee.appServers.appServerIntegrations;

import com.intellij.framework.FrameworkType;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.util.NlsSafe;

import java.util.Collection;

/** A configured application server: its library (whose name is the server's), framework libraries and integration. */
public interface ApplicationServer {
  @NlsSafe String getName();

  Library getLibrary();

  Collection<Library> getFrameworkLibraries();

  Library getFrameworkLibrary(FrameworkType frameworkType);

  AppServerIntegration getSourceIntegration();

  /**
   * This replaces the recorded integration; getSourceIntegration returns whatever was set last.
   */
  void setIntegration(AppServerIntegration integration);

  ApplicationServerPersistentData getPersistentData();

  /**
   * In ApplicationServerImpl this follows the disposal of the server's library.
   */
  boolean isDisposed();
}
