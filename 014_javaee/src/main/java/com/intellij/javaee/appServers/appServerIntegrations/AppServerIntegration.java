package com.intellij.javaee.appServers.appServerIntegrations;

import com.intellij.openapi.util.NlsSafe;

import org.jetbrains.annotations.Nullable;

/** One kind of application server (an integration plug-in registers it); its servers are kept by ApplicationServersManager. */
public abstract class AppServerIntegration {
  public abstract @NlsSafe String getPresentableName();

  /** Finds the server's name and libraries from its persistent data; null when the integration has none. */
  public @Nullable ApplicationServerHelper getApplicationServerHelper() {
    return null;
  }

  /** Empty persistent data of this integration's servers, filled when a stored server is read. */
  public @Nullable ApplicationServerPersistentData createPersistentData() {
    // With the default null, ApplicationServerImpl neither reads nor writes the server's data
    // element.
    return null;
  }
}
