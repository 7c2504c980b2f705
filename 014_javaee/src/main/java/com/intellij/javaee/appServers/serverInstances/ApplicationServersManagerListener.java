package com.intellij.javaee.appServers.serverInstances;

import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;

import java.util.EventListener;

public interface ApplicationServersManagerListener extends EventListener {
  /**
   * All methods default to no-ops, so a listener overrides only the events it needs.
   */
  default void serverAdded(ApplicationServer server) {
  }

  default void serverRenamed(ApplicationServer server) {
  }

  default void serverRemoved(ApplicationServer server) {
  }
}
